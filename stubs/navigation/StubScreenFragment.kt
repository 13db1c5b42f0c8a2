// Stand-in for the destination screens, which lie outside this code: shows the screen's name and
// arguments as text; the login one has a button that reports the SMS sign-in step done.
package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

class StubScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val text = requireArguments().getString("text")!!
            addView(TextView(context).also { it.text = text })
            if (text.startsWith("login ")) {
                addView(Button(context).also {
                    it.text = "Confirm SMS"
                    it.setOnClickListener { setFragmentResult("com.example.shop.SmsFragment.REQUEST_KEY", Bundle()) }
                })
            }
        }

    companion object {
        fun newInstance(name: String, vararg args: Pair<String, Any>) = StubScreenFragment().apply {
            val values = args.map { (key, value) -> "$key=" + if (value is IntArray) value.contentToString() else value }
            arguments = bundleOf("text" to (listOf(name) + values).joinToString(" "))
        }
    }
}

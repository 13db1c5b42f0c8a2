/*
 * A plain TextView whose setTitleText replaces the whole text.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

// The title line at the top of a screen.
class ToolbarTitleView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setTitleText(title: String) {
        text = title
    }
}

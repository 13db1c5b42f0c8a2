package fragments

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

// Binds the fragment's current view on each read, so the binding never outlives the view.
fun <T> Fragment.viewBinding(bind: (View) -> T) = ReadOnlyProperty<Fragment, T> { fragment, _ ->
    bind(fragment.requireView())
}

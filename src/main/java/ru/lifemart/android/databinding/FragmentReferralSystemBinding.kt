/*
 * Hand-written binding: bind looks up each view by id in an inflated fragment_referral_system
 * layout.
 */
package ru.lifemart.android.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.views.ToolbarTitleView
import ru.whitetigersoft.yahusushi_cheboksary.R

// The views of fragment_referral_system, as view binding names them.
class FragmentReferralSystemBinding(
    val parentLayout: LinearLayout,
    val toolbarTitle: ToolbarTitleView,
    val descriptionText: TextView,
    val codeText: TextView,
    val shareButton: Button
) {

    companion object {
        /**
         * Each lookup's type comes from the constructor parameter it fills, so the ids must name
         * views of those classes, with toolbar_title a ToolbarTitleView.
         */
        fun bind(view: View) = FragmentReferralSystemBinding(
            view.findViewById(R.id.parent_layout),
            view.findViewById(R.id.toolbar_title),
            view.findViewById(R.id.description_text),
            view.findViewById(R.id.code_text),
            view.findViewById(R.id.share_button)
        )
    }
}

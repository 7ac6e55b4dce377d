/*
 * View holder for a titled row between two dividers that shows a string resource given as an Int.
 * initViews looks up the three required child views, throwing NullPointerException with the
 * missing view's resource name if any is absent, and builds the binding from them; bind only sets
 * the title text.
 */
package app.ui.renderers

import adapter.ViewHolderBase
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.home.ui2.QuickActionsBinding
import nb.features.home.R
import androidx.viewbinding.ViewBindings

internal class QuickActionsOthersRenderer : ViewHolderBase<Int>() {
    /**
     * Set only by initViews, so calling bind before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: QuickActionsBinding

    override fun bind(item: Int) {
        // item is a string resource id, resolved against the item view's context.
        binding.quickActionsOthersTitle.text = itemView.context.getString(item)
    }

    override fun initViews() {
        val rootView = itemView

        val quickActionsOthersBottomDivider = R.id.quick_actions_others_bottom_divider
        val bottomDivider: View? = ViewBindings.findChildViewById(rootView, quickActionsOthersBottomDivider)

        if (bottomDivider == null) {
            throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(quickActionsOthersBottomDivider)
            )
        }

        val quickActionsOthersTitle = R.id.quick_actions_others_title
        val title: TextView? = ViewBindings.findChildViewById(rootView, quickActionsOthersTitle) as TextView?

        if (title == null) {
            throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(quickActionsOthersTitle)
            )
        }

        val quickActionsOthersTopDivider = R.id.quick_actions_others_top_divider
        val topDivider: View? = ViewBindings.findChildViewById(rootView, quickActionsOthersTopDivider)

        if (topDivider == null) {
            throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(quickActionsOthersTopDivider)
            )
        }
        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        binding = QuickActionsBinding(rootView as LinearLayout, bottomDivider, title, topDivider)
    }

}

/*
 * Shows a fixed, non-interactive accordion whose title is its only varying content. The title
 * comes from the MockupTab item's labelIndex, used as a string resource id. createView builds a
 * plain accordion with margin adjustment off. initViews collapses and disables it, turns off its
 * click listeners and sets medium side margins, and bind only replaces the title.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.insights.model.MockupTab
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources

class StaticPanelHolder : CreatingViewHolder<Any>() {

    override fun bind(item: Any) {
        val warning = item as MockupTab
        val nccAccordion = itemView as NccAccordionView
        nccAccordion.title = nccAccordion.context.getText(warning.labelIndex)
    }

    override fun createView(context: Context): View {
        return NccAccordionView(context).apply { canAdjustMargins = false }
    }

    override fun initViews() {
        val nccAccordionView = itemView as NccAccordionView
        val dimenMargin = nccAccordionView.resources.getDimensionPixelSize(
            NccResources.dimen.ncc_margin_medium
        )
        // Unlike the income panel, layoutParams is cast with no null check, so initViews requires
        // the view to already hold MarginLayoutParams.
        nccAccordionView.apply {
            initiallyCollapsed = true
            isEnabled = false
            setClickListenersEnabled(false)
            (layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    marginStart = dimenMargin
                    marginEnd = dimenMargin
                }
                .let { layoutParams = it }
        }
    }
}

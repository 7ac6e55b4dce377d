package app.insights.binders

import adapter.ViewHolderBase
import app.debug.SystemUtils
import insights.InsightsCarouselAdapter
import insights2.InsightsActionHandler
import insights2.TransactionSelectionListener
import nb.features.pfm.insights.view.InsightsFragment

/**
 * Binds the actionable-insights carousel of [InsightsFragment]: a card's action goes to the
 * presenter as chosen, its dismissal as dismissed. [kind] 0 is the only kind.
 */
class InsightCardBinder(private val fragment: InsightsFragment, private val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val holder = adapterItem as InsightsCarouselAdapter
        holder.actionListener = TransactionSelectionListener(fragment)
        holder.dismissListener = InsightsActionHandler(fragment)
        // "Show all" under the cards opens the whole list of actionable insights.
        (holder.itemView as com.cydalia.ncc.NccCarousel).showAll.setOnClickListener { fragment.openActionableInsights() }
    }
}

package insights.overview

import nl.PfmOverTimeLatestTransactions

/** A click on the latest-transactions panel opens all transactions of the panel's period. */
internal class AccordionClickListener(
    private val fragment: InsightsOverviewFragment,
    private val transactions: PfmOverTimeLatestTransactions
) : () -> Unit {
    override fun invoke() {
        fragment.openTransactions(transactions.showAllItem)
    }
}

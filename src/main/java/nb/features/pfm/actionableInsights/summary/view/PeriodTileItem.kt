package nb.features.pfm.actionableInsights.summary.view

import adapter.AdapterRegistry
import adapter.ItemClickListener
import pfm.data.FinancialPeriod

/** One period tile of the monthly summary's list; [data] is the period it opens. */
data class PeriodTileItem(val data: FinancialPeriod?) {

    companion object {
        /** The list's registry: period tiles ([PeriodTileHolder]), each click reported to [listener]. */
        @JvmStatic
        fun registry(listener: OnItemSelectListener): AdapterRegistry = AdapterRegistry().apply {
            register(PeriodTileItem::class.java, PeriodTileHolder::class.java)
            setClickListener(PeriodTileItem::class.java, ItemClickListener<PeriodTileItem> { _, item ->
                listener.onItemSelected(item)
            })
        }
    }
}

package app.insights.binders

import adapter.ViewHolderBase
import app.debug.SystemUtils
import insights.InsightsTransferPanel
import insights2.TransferCategoryListener
import nb.features.pfm.insights.view.InsightsFragment

/** Binds the transfers panel of [InsightsFragment]: a tapped category opens its transactions. */
class TipBinder(private val fragment: InsightsFragment) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        (adapterItem as InsightsTransferPanel).presenter = TransferCategoryListener(fragment)
    }
}

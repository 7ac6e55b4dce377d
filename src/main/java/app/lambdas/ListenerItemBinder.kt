/*
 * Attaches behaviour to a list item when onResult is called with its view holder and data item.
 * Kind chooses the behaviour, and host is cast to the fragment that kind expects. Kind 0 makes a
 * Tink bank login group clickable, and kind 1 attaches a switch listener to a product row. Every
 * other kind gives an insights overview panel its presenter.
 */
package app.lambdas

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.insights.OverviewPanelPresenter
import app.summary.TinkBankLoginGroupView
import app.ui.items.SelectableItemBinder
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccDoubleTextItem
import insights.InsightsOverviewPanel
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.tink_common.authentication.view.ProductSelectionFragment
import nb.features.tink_common.enrol.model.TinkProductSelectionData
import nb.features.tink_common.provider.view.TinkProvidersFragment
import mimelix.ProductSwitchListener
import tinkproducts.ProductItemHolder

class ListenerItemBinder(
    @JvmField val host: BaseMvpFragment<*, *>,
    @JvmField val kind: Int
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (kind) {
            0 -> {
                val binder: ViewHolderBase<*> = adapterItem as SelectableItemBinder
                val group = item as TinkBankLoginGroupView
                // Clicking the row runs DeferredAction kind 0, which shows an error message for
                // the first item's financial institution.
                ViewClickBinder.setOnClick(binder.itemView, DeferredAction(0, host as TinkProvidersFragment, group))
            }
            1 -> {
                val data = item as TinkProductSelectionData
                val holder = adapterItem as ProductItemHolder

                // The listener receives the holder, the fragment and the selection data. The item
                // view must be an NccDoubleTextItem for the cast below.
                val listener = ProductSwitchListener(holder, (host as ProductSelectionFragment), data)
                (holder.itemView as NccDoubleTextItem).setSwitchOnCheckedListener(listener)
            }
            else -> {
                (adapterItem as InsightsOverviewPanel).presenter = OverviewPanelPresenter(2, (host as InsightsFragment).presenter)
            }
        }
    }
}

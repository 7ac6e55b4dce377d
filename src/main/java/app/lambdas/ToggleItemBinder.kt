/*
 * Sets up list items on binding according to kind. Kind 0 makes a Tink branch group row clickable,
 * and every other kind gives an income panel a presenter built from the InsightsFragment
 * presenter. host must be the fragment type its kind expects.
 */
package app.lambdas

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.insights.IncomePanelPresenter
import app.summary.TinkBranchGroupView
import app.ui.items.CollectionStatusBinder
import app.ui6.ViewClickBinder
import insights.IncomePanelHolder
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.tink_common.provider.view.TinkProvidersFragment

class ToggleItemBinder(
    @JvmField val host: BaseMvpFragment<*, *>,
    @JvmField val kind: Int
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (kind) {
            0 -> {
                val binder: ViewHolderBase<*> = adapterItem as CollectionStatusBinder
                val group = item as TinkBranchGroupView
                // A click runs DeferredAction2 kind 0, which replaces the shown providers with
                // this group's items placed under an info label.
                ViewClickBinder.setOnClick(binder.itemView, DeferredAction2(0, host as TinkProvidersFragment, group))
            }
            else -> {
                (adapterItem as IncomePanelHolder).presenter = IncomePanelPresenter(2, (host as InsightsFragment).presenter)
            }
        }
    }
}

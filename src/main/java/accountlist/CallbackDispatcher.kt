/*
 * Handles list item clicks in one of two ways, chosen by kind. Kind 0 treats the item as a
 * SubtransactionListItem in an AccountTransactionsFragment and hands navigation to BarcodeHelper.
 * It passes ClickLambda and MultiActionFunction callbacks bound to the presenter. Any other kind
 * flips the included flag of a SharedAccountProductViewData in an InsightsSettingsFragment and
 * redraws that row. The item and owner types must match the kind, or a ClassCastException is
 * thrown.
 */
package accountlist

import adapter.ItemClickListener
import android.view.View
import app.ui.listeners2.ClickLambda
import app.deposit.SubtransactionListItem
import app.handlers.MultiActionFunction
import app.handlers.TransactionFilterPresenter
import app.insights.PfmInsightsPresenter
import app.insights.model.SharedAccountProductViewData
import app.analytics.BarcodeHelper
import nb.features.accounts.v2.view.AccountTransactionsFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment

class CallbackDispatcher(private val kind: Int, @JvmField val owner: Any) : ItemClickListener<Any> {
    override fun onItemClick(view: View, item: Any) {
        when (this.kind) {
            0 -> {
                val transaction = item as SubtransactionListItem
                val frag = owner as AccountTransactionsFragment
                val presenter = frag.presenter as TransactionFilterPresenter
                val transaction0 = transaction.transaction
                // The feature flag value is read fresh on each click.
                val featureFlags = presenter.lazyService.value
                BarcodeHelper.navigateToSubtransactions(
                    transaction0,
                    featureFlags,
                    ClickLambda(1, presenter, transaction0),
                    MultiActionFunction(0, presenter)
                )
            }
            else -> {
                val productViewData = item as SharedAccountProductViewData
                val frag = owner as InsightsSettingsFragment
                val presenter = frag.presenter as PfmInsightsPresenter
                // The flag is flipped before updateSaveState runs, so the presenter sees the new
                // value.
                productViewData.isIncluded = productViewData.isIncluded.not()
                presenter.updateSaveState()
                // The row position is looked up in the adapter's items, so only the clicked row is
                // redrawn.
                frag.adapter.notifyItemChanged(frag.adapter.items.indexOf(productViewData))
            }
        }
    }
}

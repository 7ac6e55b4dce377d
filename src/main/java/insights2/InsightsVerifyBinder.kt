package insights2

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.ui6.bindClick
import app.wearables.presenter.WearablesPresenter
import app.wearables3.WearablesFragment
import selnelio.TokenSummary
import selnelio.holders.PendingTokenViewHolder

/**
 * Binder of verify rows. [kind] 1 is the wearables list's pending device: its verify button
 * starts the device's verification in the screen's presenter.
 */
internal class InsightsVerifyBinder(
    private val owner: WearablesFragment,
    private val kind: Int,
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val token = item as TokenSummary
        (adapterItem as PendingTokenViewHolder).verifyButton.bindClick {
            (owner.presenter as WearablesPresenter).verify(token)
        }
    }
}

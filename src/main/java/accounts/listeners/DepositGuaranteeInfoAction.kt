/*
 * Click action for the deposit-guarantee info: it logs an analytics event, then opens the
 * guarantee link either inside a dialog or directly, depending on the presenter's variant.
 */
package accounts.listeners

import account.details.AccountDetailsPresenter
import app.analytics2.Analytics
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountDetailsFragment

class DepositGuaranteeInfoAction(private val fragment: AccountDetailsFragment): () -> Unit {
    override fun invoke() {
        (fragment.presenter as AccountDetailsPresenter).let { presenter ->
            Analytics.trackEvent("deposit-guarantee-info")

            val variant = presenter.variant
            // Codes 0 and 2 show the dialog with a title; every other code, such as 1, opens the
            // URL at once.
            if (variant.code() != 0 && variant.code() != 2) {
                presenter.view.openUrl(presenter.stringProvider.getString(R.string.Accounts_Deposit_Guarantee_Link_Url))
            } else {
                presenter.view.showDepositGuaranteeDialog(
                    presenter.stringProvider.getString(R.string.Accounts_Deposit_Guarantee_Link_Url),
                    presenter.stringProvider.getString(R.string.G_DepositGuarantee)
                )
            }
        }

    }
}

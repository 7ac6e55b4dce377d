package app.accounts

import app.deposit.Account
import app.factories.NumberFormats
import app.ui.accounts.InfoAlert
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Function

/**
 * Builds the flexi-deposit warning for an account that [RecentAccountFilter] let through: the
 * title says the balance is outside the allowed range, the text names the limit it crosses.
 */
class TorriRexMapper(private val presenter: TorriRexPresenter) : Function<Account, InfoAlert> {
    override fun apply(account: Account): InfoAlert {
        val flexi = requireNotNull(account.torriRex)
        val balance = requireNotNull(account.balance)
        val strings = presenter.stringProvider
        // Limits are shown with 0 decimals, as the transfer form shows them.
        val text = if (balance < flexi.lowestAllowedBalance) {
            strings.getFormattedString(
                R.string.TorriRex_Warning_Below_Lowest_Allowed_Balance,
                NumberFormats.formatWithUnit(0, null, flexi.lowestAllowedBalance)
            )
        } else {
            strings.getFormattedString(
                R.string.TorriRex_Warning_Above_Highest_Allowed_Balance,
                NumberFormats.formatWithUnit(0, null, flexi.highestAllowedBalance)
            )
        }
        return InfoAlert(
            InfoAlert.Type.FLEXI_DEPOSIT,
            0,
            R.drawable.uitk_alert,
            text = text,
            title = strings.getString(R.string.TorriRex_Warning_Title)
        )
    }
}

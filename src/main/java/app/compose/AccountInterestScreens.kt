package app.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.deposit.Account
import nb.common.config.AppVariant

/**
 * The accumulated interest of every interest kind of [account], in its currency. Back navigation
 * calls [onBack].
 */
@Composable
fun AccumulatedInterest(account: Account, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    Column {
        account.interest?.interests.orEmpty().forEach { interest ->
            AccumulatedInterest(interest, account.currency)
        }
    }
}

/**
 * The interest rate cards of [account] for [variant]. Back navigation dismisses them through
 * [onDismiss]. This screen is handed no link action, so a click on the negative-interest link
 * does nothing here.
 */
@Composable
fun InterestDetails(account: Account, variant: AppVariant, onDismiss: () -> Unit) {
    BackHandler(onBack = onDismiss)
    InterestRateTabs(variant = variant, account = account, onLinkClicked = {})
}

package app.payments.otherbanktransfer

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.payments2.PisProviderInfo

/**
 * The logo of [bank] at the start of its row in the bank list. The row beside it names the bank,
 * so the logo has no content description of its own.
 */
@Composable
internal fun AccountListSuccess(bank: PisProviderInfo) {
    Image(
        painter = painterResource(id = bank.icon),
        contentDescription = null,
    )
}

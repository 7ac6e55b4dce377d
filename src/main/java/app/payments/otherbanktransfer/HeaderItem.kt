/*
 * Shows the list header title through composeTextPair; BankListContent uses it as the first item.
 */
package app.payments.otherbanktransfer

import androidx.compose.runtime.Composable
import compose.components.composeTextPair

@Composable
internal fun HeaderItem(title: String) {
    composeTextPair(
        text = title,
    )
}

/*
 * When the keyboard action key is pressed, sends the amount field's current text to a callback
 * together with the limit being edited.
 */
package app.compose2

import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldState
import app.billing.TransactionLimit

class PaymentLimitInputListener(
    val onQuantityChanged: (TransactionLimit, String) -> Unit,
    val paymentLimit: TransactionLimit,
    val compact: TextFieldState
) : KeyboardActionHandler {
    /**
     * performDefaultAction is not invoked, so the keyboard's default handling is skipped.
     */
    override fun onKeyboardAction(performDefaultAction: () -> Unit) {
        onQuantityChanged(
            paymentLimit,
            compact.text.toString()
        )
    }
}

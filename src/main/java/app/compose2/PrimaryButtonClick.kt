package app.compose2

import androidx.compose.foundation.text.input.TextFieldState
import app.billing.TransactionLimit

/**
 * The primary button's click: hands [details] and the text typed into [textState] at the time of
 * the click to [onClick].
 */
class PrimaryButtonClick(
    val onClick: Function2<Any?, Any?, Unit>,
    val details: TransactionLimit,
    val textState: TextFieldState
) : () -> Unit {

    override fun invoke() {
        onClick(details, textState.text.toString())
    }
}

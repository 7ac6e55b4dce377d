package app.compose2

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import app.limits.DirectDebitState
import app.loan.invoice.Transfer
import nb.common.config.AppVariant

/**
 * The payment confirmation screen: a scaffold with the Close button as its bottom bar and the
 * confirmation list as its body (the Kotlin form of [ScaffoldContent]).
 */
class PaymentConfirmationContent(
    val viewState: DirectDebitState,
    val message: String,
    val onClosePressed: () -> Unit,
    val onCtaClicked: () -> Unit,
    val config: AppVariant,
    val payment: Transfer
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Scaffold(
            bottomBar = CloseButtonContent(onClosePressed),
            content = PaymentConfirmationScaffold(viewState, message, onCtaClicked, onClosePressed, config, payment)
        )
    }
}

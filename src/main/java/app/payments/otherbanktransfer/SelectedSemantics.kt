package app.payments.otherbanktransfer

import K1.y_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.payments2.PisProviderInfo

/**
 * Semantics for one bank row. The row counts as selected only when the bank name equals
 * selectedName exactly.
 */
internal class SelectedSemantics(
    private val bank: PisProviderInfo,
    private val selectedName: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        y_2.h(semanticsScope, 3)
        y_2.i(semanticsScope, bank.name == selectedName)
    }
}

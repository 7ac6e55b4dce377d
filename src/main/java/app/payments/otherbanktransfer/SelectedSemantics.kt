/*
 * A semantics block for a bank row that presents the row to accessibility services as a radio
 * button. The row counts as selected when the bank's name equals selectedName, which is the same
 * name comparison BankListItem uses to show its check mark.
 */
package app.payments.otherbanktransfer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.payments2.PisProviderInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

internal class SelectedSemantics(
    private val bank: PisProviderInfo,
    private val selectedName: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        semanticsScope.role = Role.RadioButton
        semanticsScope.selected = bank.name == selectedName
    }
}

/*
 * Draws one bank row as a label row showing the bank's display name, with an optional icon and a
 * check mark. A divider goes before every row but the first, and tapping the row passes the bank
 * to onBankClick. Both the check mark and the row's radio-button semantics depend on the bank's
 * name equalling selectedBank.
 */
package app.payments.otherbanktransfer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import app.payments2.PisProviderInfo
import compose.components.addLabelRow
import compose.components.divider
import compose.theme.AppColors

@Composable
internal fun LazyItemScope.BankListItem(
    banks: ArrayList<PisProviderInfo>,
    index: Int,
    selectedBank: String,
    onBankClick: (PisProviderInfo) -> Unit,
) {
    val bank = banks[index]
    val displayName = bank.displayName

    // Index 0 gets no divider, so dividers only fall between bank rows.
    if (index > 0) {
        divider()
    }

    addLabelRow(
        modifier = Modifier
            .semantics(
                mergeDescendants = false,
                properties = remember(bank, selectedBank) {
                    SelectedSemantics(
                        bank = bank,
                        selectedName = selectedBank,
                    )
                },
            )
            .clickable(
                onClick = { onBankClick(bank) },
            )
            .background(
                color = AppColors.background(),
                shape = RectangleShape,
            ),
        label = displayName,
        icon = if (bank.icon != -1) {
            { AccountListSuccess(bank = bank) }
        } else {
            // An icon value of -1 means the bank has no icon, so the row gets a null icon slot.
            null
        },
        trailingIcon = if (bank.name == selectedBank) {
            // The check mark shows only on the row whose name, not its display name, equals
            // selectedBank.
            BankSelectItems.selectedCheckIcon
        } else {
            null
        },
    )
}

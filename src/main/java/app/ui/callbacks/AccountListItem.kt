/*
 * Renders the entry at index as one row of the account-selection list. A SingleDetail becomes a
 * heading text, and a SharedAccountProductViewData becomes a toggle row whose click passes that
 * item to onSelect. After the row, the code reads the next entry in allItems to choose the
 * separator: a divider between two accounts, or a gap before a following heading. ListFactory
 * passes the same list as both items and allItems.
 */
package app.ui.callbacks

import adapter.SingleDetail
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import theme.ListDivider
import app.ui.button.SelectionRow
import components.SelectionRowType
import app.insights.model.SharedAccountProductViewData
import faq.model.common.uitoolkit.R
import spacing.Gap
import strings.Labels
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import app.ui.util.getStringOrDefault

@Composable
fun AccountListItem(
    index: Int,
    items: ArrayList<Any>,
    onSelect: (SharedAccountProductViewData) -> Unit,
    allItems: ArrayList<Any>
) {
    // The index must be within items. An entry of any other type renders nothing, and it also gets
    // no divider or gap, because both checks below require an account.
    val e = items[index]
    when (e) {
        is SingleDetail -> {
            Text(
                if (e.titleId != 0) {
                    stringResource(e.titleId)
                } else {
                    e.getText()
                },
                modifier = Modifier.semantics(properties = SemanticsConfigurer),
                style = AppTypography.header.merge(TextStyle(color = AppColors.text()))
            )
        }

        is SharedAccountProductViewData -> {
            // The top title appears only for shared accounts. When the row is checked, a localized
            // product name is looked up by a key built from primaryLabel.
            SelectionRow(
                title = if (e.isSharedAccount) stringResource(R.string.PFM_HH_SharedAccount)
                else null,
                subtitle = if ( e.isChecked ) {
                    // A localized product name overrides the label when one exists
                    LocalContext.current.getStringOrDefault("Cards_Household_CardDetails_ProductId_${e.primaryLabel}", null)
                        ?: e.primaryLabel
                } else {
                    e.primaryLabel
                },
                description = if (e.isClosed) {
                    // For a closed account, the expired label is appended to the secondary label
                    // through Labels.withSuffix.
                    Labels.withSuffix(e.secondaryLabel, stringResource(R.string.PFM_HH_Expired_Label))
                } else {
                    e.secondaryLabel

                },
                type = SelectionRowType.VIEW_WITH_TOGGLE,
                checked = e.isIncluded,
                onClick = remember(onSelect, e) { { onSelect(e) } },
            )
        }
    }
    // The bounds check runs first so that allItems[index + 1] is never read past the end. The last
    // entry therefore gets neither a divider nor a gap.
    if (index + 1 < allItems.size && e is SharedAccountProductViewData && allItems[index + 1] is SharedAccountProductViewData) {
        ListDivider()
    }
    // An account followed by a SingleDetail gets vertical space instead of a divider, which
    // separates one section from the next heading.
    if (index + 1 < allItems.size && e is SharedAccountProductViewData && allItems[index + 1] is SingleDetail) {
        Gap(modifier = Modifier.height(Dimens.spacing))
    }
}

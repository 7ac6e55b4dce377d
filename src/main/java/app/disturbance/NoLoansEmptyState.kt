/*
 * Shows an icon button with the no-loans call to action and the consumer loan body text, and calls
 * onClick when it is tapped.
 */
@file:JvmName("NoLoansEmptyState")

package app.disturbance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.iconButton
import compose.theme.AppTheme
import compose.theme.Dimens
import nb.common.assets.loan_icons.R as LoanIconsR
import faq.model.common.uitoolkit.R

@Composable
internal fun showNoLoansEmptyState(onClick: () -> Unit) {
    AppTheme(false) {
        val spacing = Dimens.spacingMedium
        // Padding is applied before clickable, so the side and bottom margins lie outside the tap
        // area; there is no top padding.
        val boxModifier = Modifier
            .padding(start = spacing, end = spacing, bottom = spacing)
            .clickable { onClick() }
        iconButton(
            modifier = boxModifier,
            icon = LoanIconsR.drawable.loan_bag,
            caption = stringResource(R.string.MoneyTab_NoLoans_CTA),
            description = stringResource(R.string.MoneyTab_NoLoans_ConsumerLoan_Body)
        )
    }
}

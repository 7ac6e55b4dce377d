/*
 * Small text composables for the loan totals widget, plus showLoanTotals, which wraps
 * LoanTotalsContent in a themed, padded ProductWidget. LoanTotalsContent calls the paid and
 * left-to-pay pieces and places them in two columns. The amount texts share one style: medium
 * weight, amount font and a single line. The titles share another: normal weight, body font, label
 * size and secondary colour. Amounts arrive as strings that are already formatted.
 */
@file:JvmName("LoanTotalsComponents")

package app.disturbance

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.accessibility2.AccessibilityTextUtils
import app.transactionlist.LoanTotalListItem
import compose.text.TextComponent
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.ButtonTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.mmf.R as MmfR

// Test tags carry the numeric value of the resource id.
@Composable
internal fun showLeftToPayAmount(s: String) {
    // A long formatted amount stays on one line rather than wrapping under its title.
    TextComponent(
        text = s,
        modifier = Modifier.testTag(MmfR.id.compose_product_list_loan_left_to_pay.toString()),
        color = AppColors.textPrimary(),
        fontFamily = ButtonTypography.amountFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = Dimens.amountTextSize,
        maxLines = 1
    )
}

@Composable
internal fun showTotalAmountLeftTitle() {
    // Aligned to the end to match the right-hand column that LoanTotalsContent places this title
    // in.
    TextComponent(
        text = stringResource(R.string.Loans_TotalAmountLeft),
        color = AppColors.textSecondary(),
        fontFamily = ButtonTypography.bodyFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = Dimens.labelTextSize,
        textAlign = TextAlign.End
    )
}

@Composable
internal fun showLoanTotals(loanTotalsItem: LoanTotalListItem) {
    AppTheme(false) {
        // Padding and the totals test tag are applied first, then the whole chain is passed
        // through AccessibilityTextUtils.toSpeakable before ProductWidget receives it.
        ProductWidget(
            modifier = AccessibilityTextUtils.toSpeakable(
                Modifier
                    .padding(horizontal = Dimens.spacingLarge, vertical = Dimens.spacingMedium)
                    .testTag(MmfR.id.compose_product_list_loan_totals.toString())
            )
        ) {
            LoanTotalsContent(item = loanTotalsItem)
        }
    }
}

@Composable
internal fun showPaidAmount(s: String) {
    TextComponent(
        text = s,
        modifier = Modifier.testTag(MmfR.id.compose_product_list_loan_paid_amount.toString()),
        color = AppColors.textPrimary(),
        fontFamily = ButtonTypography.amountFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = Dimens.amountTextSize,
        maxLines = 1
    )
}

@Composable
internal fun showPaidDetailsTitle() {
    // No textAlign is set, so this title takes the default start alignment of the left-hand
    // column.
    TextComponent(
        text = stringResource(R.string.Loans_Paid_DetailsTitle),
        color = AppColors.textSecondary(),
        fontFamily = ButtonTypography.bodyFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = Dimens.labelTextSize
    )
}

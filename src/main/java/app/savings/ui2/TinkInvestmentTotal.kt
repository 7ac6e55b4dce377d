/*
 * Draws a full-width card summarising an investment total: the formatted total value with a test
 * tag, a fixed label, and, only when a profit or loss is present, a signed, coloured gain line
 * with an optional percentage plus a since-start label. The total and the profit amount go through
 * the same number formatter; the total carries its currency, while the profit amount is formatted
 * with a null unit. The percentage comes from AppUtils.percentOf and is omitted when that returns
 * null. The colour is chosen from the sign of profitLoss.
 */
package app.savings.ui2

import accounts.listeners.ReflectionHelper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.factories.NumberFormats
import app.util3.AppUtils
import app.tink.investment.TinkInvestmentTotal
import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

@Composable
fun TinkInvestmentTotalCard(tinkInvestmentTotal: TinkInvestmentTotal) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Column(
            modifier = Modifier
                    .padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemPadding),
        ) {

            // Formats the total with its currency; recomputed on every recomposition, since it is
            // not remembered.
            val formatNumber = NumberFormats.formatWithUnit(
                2,
                tinkInvestmentTotal.currency,
                tinkInvestmentTotal.total
            )
            Text(
                formatNumber,
                modifier = Modifier.testTag(
                    nb.features.tink_common.R.id.compose_ui_test_savings_tink_total_value.toString()
                ),
                style = TextStyle(
                    fontSize = Dimens.headlineTextSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ButtonTypography.headlineFont
                )
            )

            Text(
                stringResource(R.string.Savings_Total_Account_Value),
                Modifier
                    .padding(bottom = Dimens.itemPadding),
                color = ComposeUtils.themedColor(AppColors.secondaryText, AppColors.secondaryTextVariant),
                style = TextStyle(
                    fontSize = Dimens.bodyTextSize,
                    fontFamily = ButtonTypography.bodyFont
                )
            )
            // Without a profit or loss, the card ends after the label and shows neither the gain
            // line nor the since-start text.
            if (tinkInvestmentTotal.profitLoss != null) {

                val percent = AppUtils.percentOf(
                    tinkInvestmentTotal.total, tinkInvestmentTotal.profitLoss
                )
                // A plus sign is added only for strictly positive values; zero gets no sign.
                val plus = if (tinkInvestmentTotal.profitLoss > BigDecimal.ZERO) "+" else ""
                val amount = NumberFormats.formatWithUnit(
                    2,
                    null,
                    tinkInvestmentTotal.profitLoss
                )

                // When no percentage is available the parenthesised part collapses to an empty
                // string, and an empty string is also used when the helper returns null.
                val temp = if (percent != null) {
                    ReflectionHelper.format("(", NumberFormats.formatPercent(percent), ")") ?: ""
                } else {
                    ""
                }

                // Parts are joined with spaces regardless of content, so for zero the line starts
                // with a space, and with no percentage it ends with one.
                val fullString = "$plus $amount $temp"
                // Uses >= so zero is shown in the positive colour even though it gets no plus
                // sign; only values below zero use the negative colour.
                val color =  if (tinkInvestmentTotal.profitLoss >= BigDecimal.ZERO) {
                    ComposeUtils.themedColor(AppColors.positive, AppColors.positiveVariant)
                } else {
                    ComposeUtils.themedColor(AppColors.negative, AppColors.negativeVariant)
                }
                Text(
                    fullString,
                    color = color,
                    style = TextStyle(
                        fontSize = Dimens.bodyTextSize,
                        fontFamily = ButtonTypography.bodyFont
                    )
                )
                Text(
                    stringResource(R.string.Savings_Since_Start),
                    style = TextStyle(
                        fontSize = Dimens.bodyTextSize,
                        fontFamily = ButtonTypography.bodyFont
                    )
                )
            }
        }
    }
}

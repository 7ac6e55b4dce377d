/*
 * Draws savings totals per currency and picks the layout from the number of entries. With exactly
 * one currency, the amount is shown large with the unit from blankIfDefaultCurrency(variant), and
 * the total label sits under it. With several, each currency gets a row of a bold amount followed
 * by a smaller currency code. The label then appears once after all rows. Entries appear in the
 * map's iteration order, which LinkedHashMap keeps as insertion order, so callers control the
 * order of the rows.
 */
package app.savings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.factories.formatWithUnit
import app.products.blankIfDefaultCurrency
import compose.theme.ButtonTypography
import compose.theme.Dimens
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

/**
 * variant is used only in the single-currency branch.
 */
@Composable
internal fun CurrencyTotalsContent(
    visibleTotals: LinkedHashMap<String, BigDecimal>,
    variant: AppVariant,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.contentPaddingHorizontal, vertical = Dimens.contentPaddingVertical),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty map takes the else branch, where forEach draws no rows, so only the total label
        // shows.
        if (visibleTotals.size == 1) {
            // Single currency: stacked display.
            visibleTotals.entries.first().let { (currency, value) ->
                Text(
                    text = value.formatWithUnit(roundDecimals = 2,
                        unit = currency.blankIfDefaultCurrency(variant)),
                    style = TextStyle(
                        fontSize = Dimens.amountFontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = ButtonTypography.amountFontFamily,
                    ),
                )
                // This label sits inside the let, so it stacks under the amount in the Column.
                Text(
                    text = stringResource(R.string.Savings_Landing_Page_Total_Value),
                    style = TextStyle(
                        fontSize = Dimens.labelFontSize,
                        fontFamily = ButtonTypography.labelFontFamily,
                    ),
                )
            }
        } else {
            // Multiple currencies: inline display, one row per currency.
            visibleTotals.forEach { (currency, value) ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // No unit is passed here because the next Text draws the raw currency key
                    // beside the amount.
                    Text(
                        text = value.formatWithUnit(roundDecimals = 2),
                        style = TextStyle(
                            fontSize = Dimens.amountFontSize,
                            fontWeight = FontWeight.Bold,
                            fontFamily = ButtonTypography.amountFontFamily,
                        ),
                    )
                    // align(Alignment.Bottom) overrides the row's Top alignment for this child
                    // only. The smaller code therefore lines up with the amount's lower edge, and
                    // the padding sets it apart from the amount.
                    Text(
                        text = currency,
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .padding(start = Dimens.currencyCodePaddingStart, bottom = Dimens.currencyCodePaddingBottom),
                        style = TextStyle(
                            fontSize = Dimens.currencyCodeFontSize,
                            fontFamily = ButtonTypography.amountFontFamily,
                        ),
                    )
                }
            }
            // This sits outside forEach, so the label appears once, below all rows.
            Text(
                text = stringResource(R.string.Savings_Landing_Page_Total_Value),
                style = TextStyle(
                    fontSize = Dimens.labelFontSize,
                    fontFamily = ButtonTypography.labelFontFamily,
                ),
            )
        }
    }
}

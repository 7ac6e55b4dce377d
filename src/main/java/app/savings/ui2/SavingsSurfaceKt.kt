/*
 * Shows a cash card for an investment: a bold title above a full-width row with a currency column
 * on the left and a current-balance column on the right. Each column is left out when its value on
 * TinkInvestmentCash is null. The caller's modifier applies to the outer surface, while the inner
 * padding is fixed here. Test tags on the two value texts let UI tests locate the currency and the
 * balance.
 */
@file:JvmName("SavingsSurfaceKt")

package app.savings.ui2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.factories.NumberFormats
import app.tink.investment.TinkInvestmentCash
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.tink_common.R as AppResources

@Composable
internal fun SavingsSurface(
    modifier: Modifier,
    content: TinkInvestmentCash
) {
    // The caller's modifier goes only to the surface, so size or placement set by the caller never
    // changes the inner content padding.
    Surface(
        modifier,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.contentPadding),
        ) {
            Text(
                stringResource(R.string.Savings_Cash),
                color = AppColors.primaryText(),
                style = TextStyle(
                    fontSize = Dimens.textSizeTitle,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primary,
                ),
            )
            // fillMaxWidth is needed for the weighted spacer to have free width to take, which is
            // what pushes the balance column to the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.contentPadding),
            ) {
                // With a null currency the balance column still sits on the right, because the
                // spacer then takes all width to its left.
                content.currency?.let {
                    Column {
                        Text(
                            stringResource(R.string.G_Currency),
                            modifier = Modifier.padding(bottom = Dimens.labelSpacing),
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = Dimens.textSizeLabel,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFonts.primary,
                            ),
                        )
                        // The tag is the string form of a resource id, so a test must look it up
                        // the same way to match.
                        Text(
                            it,
                            modifier = Modifier.testTag(AppResources.id.compose_ui_test_savings_tink_currency.toString()),
                            color = AppColors.primaryText(),
                            style = TextStyle(
                                fontSize = Dimens.textSizeValue,
                                fontFamily = AppFonts.primary,
                            ),
                        )
                    }

                }
                // Weight 1f claims all width left after both columns are measured. If both values
                // are null, the row holds only this spacer.
                Spacer(Modifier.weight(1f))
                // The balance is formatted by formatWithSymbol with null as its first argument and
                // is shown bold, unlike the plain currency value.
                content.cash?.let {
                    Column {
                        Text(
                            stringResource(R.string.Savings_Current_Balance),
                            modifier = Modifier.padding(bottom = Dimens.labelSpacing),
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = Dimens.textSizeLabel,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFonts.primary,
                            ),
                        )
                        Text(
                            NumberFormats.formatWithSymbol(null, it),
                            modifier = Modifier.testTag(AppResources.id.compose_ui_test_savings_tink_balance.toString()),
                            color = AppColors.primaryText(),
                            style = TextStyle(
                                fontSize = Dimens.textSizeValue,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFonts.primary,
                            ),
                        )
                    }
                }
            }
        }
    }
}

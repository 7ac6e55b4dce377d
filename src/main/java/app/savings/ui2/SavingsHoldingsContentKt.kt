/*
 * Lays out the holding section for one investment holding: a section title, then a column of label
 * and value rows. Market value, price per piece and ISIN appear only when they are non-null. Units
 * owned and total change since start are always shown. The units label depends on the instrument
 * type, and the colour of the change row depends on a sign flag in the state.
 */
package app.savings.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.portfolio2.InstrumentType
import app.tink.investment.TinkContentState
import app.ui.button.ListItemWithInfo
import colors.themedColor
import compose.theme.AppColors
import compose.theme.Dimens
import compose.theme.ThemeLocals
import faq.model.common.uitoolkit.R

@Composable
internal fun SavingsHoldingsContent(
    holding: TinkContentState.Content
) {
    Column(
        modifier = Modifier.padding(bottom = Dimens.contentPadding),
    ) {
        Text(
            stringResource(R.string.Savings_My_Holding),
            modifier = Modifier.padding(Dimens.contentPadding),
            style = ThemeLocals.currentTheme().sectionTitle,
        )

        // A null value skips both the row and its divider, so no empty row or stray divider is
        // left behind.
        holding.marketValue?.let {
            ListItemWithInfo(
                title = stringResource(R.string.Savings_Total_Holdings),
                subtitle = it,
            )
            Divider()
        }

        holding.valuePerPiece?.let {
            ListItemWithInfo(
                title = stringResource(R.string.PFM_HH_Investments_Price_Value),
                subtitle = it,
            )
            Divider()
        }

        // This row is always shown. Fund and equity get their own labels, and every other
        // instrument type falls to the generic label.
        ListItemWithInfo(
            title = stringResource(
                when (holding.tinkInstrument.type) {
                    InstrumentType.FUND -> R.string.Savings_Units_Owned_Fund
                    InstrumentType.EQUITY -> R.string.Savings_Units_Owned_Equity
                    else -> R.string.Savings_Units_Owned_Other
                }
            ),
            subtitle = holding.unitsOwned,
        )
        Divider()

        holding.isin?.let {
            ListItemWithInfo(
                title = stringResource(R.string.Savings_Equity_Isin),
                subtitle = it,
            )
            Divider()
        }

        // No divider follows this last row; the column's bottom padding spaces it from what comes
        // next. The colour is chosen from isTotalChangeSinceStartPositive rather than read from
        // the text, so the flag and the string must agree.
        ListItemWithInfo(
            title = stringResource(R.string.Savings_Total_Change_Since_Start),
            subtitle = holding.totalChangeSinceStart,
            subtitleColor = if (holding.isTotalChangeSinceStartPositive) {
                themedColor(AppColors.positive, AppColors.positiveDark)
            } else {
                themedColor(AppColors.negative, AppColors.negativeDark)
            },
        )
    }
}

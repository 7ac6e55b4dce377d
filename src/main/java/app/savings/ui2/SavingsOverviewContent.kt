/*
 * Renders a savings overview list: a bold title, a header row with two column labels, then one row
 * per instrument separated by dividers. The class captures its inputs once at construction, and
 * Content reads them on every composition. The shared MutableIntState is read both for the header
 * label and by each row, so a change to it made elsewhere triggers recomposition of this content.
 * Row clicks are forwarded through the supplied callback rather than handled here.
 */
package app.savings.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.portfolio2.Instrument
import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * Holds the data and callbacks for one overview section; the composable output comes from calling
 * Content inside a composition.
 */
class SavingsOverviewContent(
    title: String,
    investments: ArrayList<Instrument>,
    accountSelected: MutableIntState,
    onItemSelected: (String) -> Unit
) {

    /**
     * Constructor parameters are copied into private vals so they stay reachable from Content
     * without being exposed as public properties.
     */
    private val title = title
    private val investments = investments
    private val onItemSelected = onItemSelected
    /**
     * Kept as the state object itself rather than its current int, so reads in Content observe
     * later changes.
     */
    private val account = accountSelected

    /**
     * Must be called from a composable context; each recomposition rereads account and iterates
     * the current contents of investments.
     */
    @Composable
    fun Content() {

        Column(
            modifier = Modifier
                .padding(vertical = Dimens.contentPadding)
                .fillMaxWidth(),
        ) {
            Text(
                title,
                modifier = Modifier.padding(horizontal = Dimens.contentPadding),
                color = AppColors.primaryText(),
                style = TextStyle(
                    fontSize = Dimens.titleTextSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ButtonTypography.bodyFont
                )
            )
            // SpaceBetween pins the name label to the start and the value label to the end,
            // matching the row layout below.
            Row(
                modifier = Modifier
                    .padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemPadding)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.Savings_Instrument_Name),
                    color = AppColors.primaryText(),
                    style = TextStyle(
                        fontSize = Dimens.bodyTextSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = ButtonTypography.bodyFont
                    )
                )
                // The column label depends on account.intValue: the since-start label when it is 0,
                // the holding label otherwise. Each row also receives the same account value.
                Text(
                    stringResource(if (account.intValue == 0) R.string.Savings_Investments_List_SinceStart else R.string.Savings_Investments_List_Holding),
                    color = AppColors.primaryText(),
                    style = TextStyle(
                        fontSize = Dimens.bodyTextSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = ButtonTypography.bodyFont
                    )
                )
            }

            // An empty list yields only the title and header, with no rows and no dividers.
            investments.forEachIndexed { index, instrument ->

                instrumentItem(
                    instrument = instrument,
                    selected = account,
                    onInstrumentClicked = onItemSelected
                    )

                // Draws dividers only between rows: with 3 instruments lastIndex is 2, so dividers
                // follow indices 0 and 1 and none follows the last row.
                if (index < investments.lastIndex) {
                    Divider(
                        color = ComposeUtils.themedColor(AppColors.divider, AppColors.dividerVariant),
                        thickness = 1.dp
                    )
                }
            }

        }
    }
}

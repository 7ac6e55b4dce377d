/*
 * Renders a list of instruments split into fund, equity and other sections, with a two-tab switch
 * that picks whether each row shows its since-start profit or its current holding. instrumentsList
 * owns the tab state as a saveable MutableIntState, sorts the instruments into buckets by type,
 * and hands each non-empty bucket to instrumentGroup, which draws a heading and one instrumentItem
 * per instrument. Every row shares that one state object, so a tab click rewrites a single int and
 * every row that reads it recomposes into the other layout. Clicking a row passes the instrument's
 * name back through onInstrumentClicked.
 */
package app.savings.ui2

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.portfolio2.Instrument
import app.portfolio2.InstrumentType
import app.factories.formatWithUnit
import app.factories.formatPercent
import app.factories.formatQuantity
import app.util.percentOf
import compose.components.renderContent
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import compose.theme.selectThemeColor
import faq.model.common.uitoolkit.R
import nb.features.tink_common.R as TinkR
import java.math.BigDecimal

/**
 * Draws a caption, the tab row and the grouped sections in one centered column; the caller
 * supplies only the instruments and the click callback, and the tab choice and grouping are
 * derived here.
 */
@Composable
fun instrumentsList(
    instruments: List<Instrument>,
    onInstrumentClicked: (instrument: String)->Unit
) {
    // 0 = since start, 1 = holding
    val groupSelection = rememberSaveable { mutableIntStateOf(0) }
    // Every clickable below reads LocalIndication from this provider, so both the tabs and the
    // instrument rows get this ripple color.
    CompositionLocalProvider(
        LocalIndication provides ripple(color = selectThemeColor(AppColors.rippleLight, AppColors.surfaceDark))
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(bottom = Dimens.headerBottomPadding),
                text = stringResource(R.string.Savings_Investments_List_Data),
                color = AppColors.textColor(),
                style = TextStyle(fontSize = Dimens.captionTextSize, fontFamily = AppFonts.defaultFamily)
            )
            // rememberSaveable keeps groupSelection across configuration changes and saved-state
            // restore, so the chosen tab survives a rotation.
            Row(
                modifier = Modifier
                    .background(selectThemeColor(AppColors.tabRowLight, AppColors.surfaceDark), RoundedCornerShape(8))
                    .fillMaxWidth()
            ) {
                // Each tab Box takes half the row through weight(1f). Clicking it sets the shared
                // state to 0, which restyles this tab (medium weight, selected background) and
                // switches every row below to the profit view.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(Dimens.tabPadding)
                        .clickable { groupSelection.intValue = 0 },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.Savings_Investments_List_SinceStart),
                        color = AppColors.textColor(),
                        style = TextStyle(
                            fontSize = Dimens.captionTextSize,
                            fontWeight = if (groupSelection.intValue == 0) FontWeight.Medium else FontWeight.Normal,
                            fontFamily = AppFonts.defaultFamily
                        ),
                        modifier = Modifier
                            .background(
                                if (groupSelection.intValue == 0) {
                                    // Only the active tab gets a filled background; the inactive
                                    // one stays transparent, so the row's own background shows
                                    // through.
                                    selectThemeColor(AppColors.selectedTabLight, AppColors.selectedTabDark)
                                } else {
                                    Color.Transparent
                                },
                                RoundedCornerShape(5.dp)
                            )
                            .fillMaxWidth()
                            .padding(Dimens.tabPadding),
                        textAlign = TextAlign.Center
                    )
                }
                // Mirrors the first tab for value 1. The two boxes are separate copies, so any
                // style change must be made to both.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(Dimens.tabPadding)
                        .clickable { groupSelection.intValue = 1 },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.Savings_Investments_List_Holding),
                        color = AppColors.textColor(),
                        style = TextStyle(
                            fontSize = Dimens.captionTextSize,
                            fontWeight = if (groupSelection.intValue == 1) FontWeight.Medium else FontWeight.Normal,
                            fontFamily = AppFonts.defaultFamily
                        ),
                        modifier = Modifier
                            .background(
                                if (groupSelection.intValue == 1) {
                                    selectThemeColor(AppColors.selectedTabLight, AppColors.selectedTabDark)
                                } else {
                                    Color.Transparent
                                },
                                RoundedCornerShape(5.dp)
                            )
                            .fillMaxWidth()
                            .padding(Dimens.tabPadding),
                        textAlign = TextAlign.Center
                    )
                }
            }
            renderContent(Modifier.height(Dimens.sectionSpacing))
            // The buckets are rebuilt on every recomposition, including each tab switch, and each
            // bucket keeps the input order.
            val fundGroup = ArrayList<Instrument>()
            val equityGroup = ArrayList<Instrument>()
            val otherGroup = ArrayList<Instrument>()
            instruments.forEach { instrument ->
                when(instrument.type) {
                    // Any type other than FUND or EQUITY falls through to the else branch and
                    // lands in the other bucket.
                    InstrumentType.FUND -> fundGroup.add(instrument)
                    InstrumentType.EQUITY -> equityGroup.add(instrument)
                    else -> otherGroup.add(instrument)
                }
            }
            // Sections always appear in the order fund, equity, other, whatever the input order.
            // For example, [EQUITY A, FUND B, EQUITY C] gives a fund section with B, then an
            // equity section with A and C. An empty bucket is skipped together with its trailing
            // spacing, so an empty list shows only the caption and the tabs.
            if(fundGroup.isNotEmpty()) {
                instrumentGroup(
                    instruments = fundGroup,
                    groupName = stringResource(R.string.Savings_Product_FUND),
                    selected = groupSelection,
                    onInstrumentClicked = onInstrumentClicked
                )
                renderContent(Modifier.height(Dimens.sectionSpacing))
            }
            if(equityGroup.isNotEmpty()) {
                instrumentGroup(
                    instruments = equityGroup,
                    groupName = stringResource(R.string.Savings_Product_EQUITY),
                    selected = groupSelection,
                    onInstrumentClicked = onInstrumentClicked
                )
                renderContent(Modifier.height(Dimens.sectionSpacing))
            }
            if(otherGroup.isNotEmpty()) {
                instrumentGroup(
                    instruments = otherGroup,
                    groupName = stringResource(R.string.Savings_Product_OTHER),
                    selected = groupSelection,
                    onInstrumentClicked = onInstrumentClicked
                )
                renderContent(Modifier.height(Dimens.sectionSpacing))
            }
        }
    }
}

/**
 * Draws one clickable row with the name on the left and a right-hand column chosen by
 * selected.intValue: 0 gives the profit view, and any other value gives the holding view.
 */
@Composable
internal fun instrumentItem(instrument: Instrument, selected: MutableIntState, onInstrumentClicked: (String)->Unit) {
    Row(
        modifier = Modifier
            .clickable {
                // A missing name reaches the callback as an empty string, the same text the row
                // displays.
                onInstrumentClicked?.invoke(instrument.name ?: "")
            }
            .padding(horizontal = Dimens.itemPadding, vertical = Dimens.itemPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = instrument.name ?: "",
            color = AppColors.textColor(),
            style = TextStyle(fontSize = Dimens.bodyTextSize, fontFamily = AppFonts.defaultFamily)
        )
        if (selected.intValue == 0) {
            // A missing profit counts as zero for the color and the sign, although percentOf below
            // still receives the raw, possibly null, profit.
            val value = instrument.profit ?: BigDecimal.ZERO
            val zero = BigDecimal.ZERO
            // Only a strictly negative profit takes the negative color. So −12 gets the negative
            // color and no "+", 0 gets the positive color and no "+", and 12 gets the positive
            // color plus a "+".
            val color = if (value < zero) {
                selectThemeColor(AppColors.negativeLight, AppColors.negativeDark)
            } else {
                selectThemeColor(AppColors.positiveLight, AppColors.positiveDark)
            }
            // The test tag is the resource id's integer turned into a string, so UI tests must
            // look the row up by that same string form.
            Column(
                modifier = Modifier.testTag(TinkR.id.compose_ui_test_savings_tink_instrument_since_start_item.toString()),
                horizontalAlignment = Alignment.End
            ) {
                // A missing market value is passed as zero. When percentOf returns null, the
                // percent line is rendered as empty text, not left out, so the column keeps two
                // lines.
                var text = percentOf(instrument.marketValue ?: zero, instrument.profit)?.let { formatPercent(it) }
                // A "+" is added only for strictly positive profit. If percentOf gives null,
                // the line is empty.
                text = text?.let { (if (value > zero) "+" else "") + it } ?: ""
                Text(
                    text,
                    color = color,
                    style = TextStyle(
                        fontSize = Dimens.bodyTextSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.defaultFamily
                    )
                )
                // Uses the same sign rule as the percent line, so both lines agree. Two is passed
                // as the first argument to formatWithUnit.
                val profit = (if (value > zero) "+" else "") + formatWithUnit(2, instrument.currency, value)
                Text(
                    profit,
                    color = color,
                    style = TextStyle(fontSize = Dimens.captionTextSize, fontFamily = AppFonts.defaultFamily)
                )
            }
        } else {
            // Holding view: the market value appears in bold, with the quantity and its unit word
            // below it.
            Column(
                modifier = Modifier.testTag(TinkR.id.compose_ui_test_savings_tink_instrument_holding_item.toString()),
                horizontalAlignment = Alignment.End
            ) {
                // A missing market value is formatted as zero, not hidden.
                val value = instrument.marketValue ?: BigDecimal.ZERO
                Text(
                    formatWithUnit(2, instrument.currency, value),
                    color = AppColors.textColor(),
                    style = TextStyle(
                        fontSize = Dimens.bodyTextSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.defaultFamily
                    )
                )
                val units = instrument.quantity ?: BigDecimal.ZERO
                // EQUITY and every non-fund type share the same plural resource; only FUND uses
                // its own.
                val unit_key = when(instrument.type) {
                    InstrumentType.EQUITY -> R.plurals.Savings_Units_Other
                    InstrumentType.FUND -> R.plurals.Savings_Units_Funds
                    else -> R.plurals.Savings_Units_Other
                }
                // toInt() drops the fraction, so the plural form follows the whole part only:
                // 2.5 units picks the form for 2, and 0.4 picks the form for 0.
                val text = "${formatQuantity(units, false)} ${pluralStringResource(unit_key, units.toInt())}"
                // The units line uses a fixed theme color pair that doesn't depend on any sign,
                // unlike the profit lines.
                Text(
                    text,
                    color = selectThemeColor(AppColors.unitsLight, AppColors.unitsDark),
                    style = TextStyle(fontSize = Dimens.captionTextSize, fontFamily = AppFonts.defaultFamily)
                )
            }
        }
    }
}

/**
 * Draws a heading followed by one row per instrument. The heading uses Text defaults, not the app
 * font styling used elsewhere in this list. The shared selected state is passed through unchanged,
 * so all groups switch together.
 */
@Composable
fun instrumentGroup(
    instruments: ArrayList<Instrument>,
    groupName: String,
    selected: MutableIntState,
    onInstrumentClicked: (String)->Unit
) {
    Surface {
        Column {
            Text(groupName)
            // Rows sit in a plain Column, not a lazy list, so every instrument in the group is
            // composed in list order, including those off screen.
            instruments.forEach { instrument ->
                instrumentItem(
                    instrument = instrument,
                    selected = selected,
                    onInstrumentClicked = onInstrumentClicked
                )
            }
        }
    }
}

/*
 * Builds the Compose screen for choosing a card's usage area: a map of the current area above a
 * list of selectable regions, followed by a save button. UsageAreaSettings wraps RegionGrid in a
 * themed, scrolling column; RegionGrid draws the map chosen by mapFor and one RegionItem per
 * region. Nothing here keeps the selection: a tap only calls onValueChanged, so the caller must
 * pass the new region back in as usageArea before the checkmark and the map move. The save button
 * only forwards to onSaveClicked and is gated by the caller's enabled flag.
 */
package app.cards3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card2.CardModel
import com.cydalia.ncc.R
import components.Button
import app.ui.button.Divider
import app.ui.insets.insetsPadding
import java.util.EnumSet
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.cards.R as CardsR
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.theme.themedColor

object UsageAreaComposables {

    @Composable
    fun RegionGrid(
        usageArea: CardModel,
        homeRegion: CardModel,
        allRegions: EnumSet<CardModel>,
        onValueChanged: (CardModel) -> Unit,
    ) {
        Surface(
            color = themedColor(AppColors.neutral, AppColors.surfaceDark),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The map follows the selected usage area, not the home region; a null
                // contentDescription marks it as decorative for accessibility services.
                Image(
                    painter = painterResource(usageArea.mapFor()),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                // One row per region, in EnumSet order, which is CardModel's declaration order; an
                // empty set leaves only the map. At most one row is checked, and none if usageArea
                // is not in the set. Only the FINLAND home plus NORDIC row pair gets the override
                // label, so a SWEDEN home with the NORDIC row still uses NORDIC's titleId.
                allRegions.forEach { region ->
                    RegionItem(
                        selected = usageArea == region,
                        region = region,
                        text = stringResource(
                            when (Pair(homeRegion, region)) {
                                // Finnish cardholders see their own label for the Nordic area
                                Pair(CardModel.FINLAND, CardModel.NORDIC) ->
                                    UiToolkitR.string.Cards_Household_CardDetails_Area_NORDIC_FI
                                else -> region.titleId
                            }
                        ),
                        onRegionSelected = onValueChanged,
                    )
                }
            }
        }
    }

    /**
     * Any value without its own case falls back to the world map, so a new area added to CardModel
     * shows the world map here instead of failing.
     */
    private fun CardModel.mapFor(): Int =
        when (this) {
            CardModel.WORLD -> CardsR.drawable.map_world
            CardModel.EUROPE -> CardsR.drawable.map_europe
            CardModel.NORDIC -> CardsR.drawable.map_scandinavia
            CardModel.FINLAND -> CardsR.drawable.map_finland
            CardModel.DENMARK -> CardsR.drawable.map_denmark
            CardModel.SWEDEN -> CardsR.drawable.map_sweden
            else -> CardsR.drawable.map_world
        }

    /**
     * Each row draws a Divider above itself, so the list gets a divider before the first row and
     * none after the last. The whole row is clickable and reports its region even when it is
     * already selected.
     */
    @Composable
    fun RegionItem(
        selected: Boolean,
        region: CardModel,
        text: String,
        onRegionSelected: (CardModel) -> Unit,
    ) = Column {
        Divider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onRegionSelected(region) },
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(Dimens.regular),
                color = themedColor(AppColors.textPrimary, AppColors.neutral),
                fontSize = Dimens.textSize,
                style = AppTypography.body,
            )
            // The weighted spacer takes the leftover width, which pushes the checkmark to the
            // trailing edge.
            Spacer(Modifier.weight(1f))
            if (selected) {
                Image(
                    painter = painterResource(R.drawable.ncc_select_checked),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = Dimens.large,
                            end = Dimens.large,
                        ),
                )
            }
        }
    }

    /**
     * Holds no state of its own beyond the scroll position; every value, including whether saving
     * is allowed, comes from the caller on each recomposition.
     */
    @Composable
    fun UsageAreaSettings(
        usageArea: CardModel,
        homeRegion: CardModel,
        allRegions: EnumSet<CardModel>,
        onValueChanged: (CardModel) -> Unit,
        onSaveClicked: () -> Unit,
        enabled: Boolean,
    ) {
        AppTheme(false) {
            // Horizontal window insets become padding. Because the column scrolls vertically, a
            // long region list scrolls together with the button instead of pushing it off screen.
            Column(
                modifier = Modifier
                    .insetsPadding(WindowInsetsSides.Horizontal)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                RegionGrid(usageArea, homeRegion, allRegions, onValueChanged)
                Spacer(Modifier.height(Dimens.spacing))
                Button(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    enabled = enabled,
                    text = stringResource(UiToolkitR.string.G_Save),
                    onClick = onSaveClicked,
                )
                // A bottom spacer as tall as the navigation bar inset lets the button scroll clear
                // of the navigation bar.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}

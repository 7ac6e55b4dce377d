/*
 * Lays out up to three badges inside a flow row for a loaded cards state: a status badge styled
 * from cardProductStatusBadge, a Google Pay badge and one more icon, each centred vertically. The
 * status badge reports its measured height into a remembered Dp state. That state starts at
 * ResourceSizes.logo and is handed to the Google Pay content, so both badges get the same height;
 * with no status badge the default is kept. The other two badges fade in and out through
 * AnimatedVisibility as their flags change.
 */
package app.cards.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.cards4.CardsViewModel
import app.dimens.ResourceSizes
import app.mellenix.ui.MelleNixComposables
import app.ui.widgets.LabeledValueRow.showLabeledValue
import app.ui.widgets.styleFor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.BadgeFlowContent(badgeState: CardsViewModel.UiState.Loaded) {
    val density = LocalDensity.current
    // Height of the status badge, shared with the Google Pay badge
    val sizeState = remember { mutableStateOf(Dp(ResourceSizes.logo)) }
    val triple = badgeState.cardProductStatusBadge?.let {
        it.styleFor()
    }
    val verticalCenter = Alignment.CenterVertically
    val modifier = Modifier
    if (triple != null) {
        val (textRes, colors, colorCode) = triple
        val alignedModifier = modifier.align(verticalCenter)
        // Keyed on density so the callback is rebuilt when the density changes; it turns the pixel
        // height into Dp, e.g. 96 px at density 3.0 becomes 32 dp.
        val sizeCapture = remember(density) {
            { size: IntSize -> sizeState.value = with(density) { size.height.toDp() } }
        }
        showLabeledValue(
            alignedModifier.onSizeChanged(sizeCapture),
            stringResource(textRes),
            colorResource(colors),
            colorResource(colorCode)
        )
    }
    val googlePayModifier = modifier.align(verticalCenter)
    AnimatedVisibility(
        visible = badgeState.showGooglePayBadge,
        modifier = googlePayModifier
    ) {
        GooglePayLogoLambda(sizeState)(this)
    }
    val melleNixModifier = modifier.align(verticalCenter)
    AnimatedVisibility(
        visible = badgeState.showMelleNixBadge,
        modifier = melleNixModifier
    ) {
        MelleNixComposables.melleNixIcon("")
    }
}

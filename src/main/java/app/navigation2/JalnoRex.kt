/*
 * Reports one teaser impression through the tracker for a non-null offer, using a remembered flag.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.compose.core.ComposeUtils
import app.display.Displayable
import jalnoRex.OfferTracker

/**
 * Tracks once that an offer has been viewed.
 */
@Composable
fun trackOfferViewed(
    jalnoRex: OfferTracker,
    offer: Displayable?,
) {
    if (offer == null) return

    val hasTracked = remember {
        ComposeUtils.createMutableStateHolder(false)
    }

    // A changed offer restarts this effect, yet the set flag blocks any second report.
    LaunchedEffect(offer) {
        if (!hasTracked.value) {
            jalnoRex.trackTeaserImpression(offer)
            hasTracked.value = true
        }
    }
}

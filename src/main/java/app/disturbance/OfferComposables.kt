/*
 * Offers three ways to show an offer card. The first shows the card only when an offer is present
 * and hides it after dismissal. The second wraps the card in a rounded panel under a sub-category
 * label and a divider. The third passes everything straight through to OfferCard. The first two
 * keep a remembered visibility flag: dismissing calls the caller's callback first and then clears
 * the flag, so the card stays hidden while the composable remains in composition. In all three,
 * `enabled` becomes OfferCard's `useCta`.
 */
@file:JvmName("OfferComposables")

package app.disturbance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import app.display.Displayable
import app.payments.accounts.ProductSubCategory
import app.ui.actions.OfferCard
import compose.theme.AppTheme
import compose.theme.Dimens
import compose.theme.cardBackgroundColor

@Composable
fun showOfferIfVisible(
    offer: Displayable?,
    enabled: Boolean,
    onOfferClicked: () -> Unit,
    onOfferDismissed: () -> Unit
) {
    // `remember` keeps the flag across recompositions, but it resets to true if this composable
    // leaves composition and later comes back.
    val isOfferVisible = remember { mutableStateOf(true) }

    // A null offer draws nothing and leaves the flag alone, so a later non-null offer is shown
    // unless one was dismissed before.
    if (isOfferVisible.value && offer != null) {
        OfferCard(
            offer,
            onOfferClicked,
            onOfferDismissed = {
                onOfferDismissed()
                isOfferVisible.value = false
            },
            useCta = enabled,
            noPadding = false,
            roundBottomOnly = true
        )
    }
}

@Composable
fun showSubCategoryOffer(
    offer: Displayable,
    subCategory: ProductSubCategory,
    onOfferClicked: () -> Unit,
    onOfferDismissed: () -> Unit,
    enabled: Boolean
) {
    val isOfferVisible = remember { mutableStateOf(true) }

    if (isOfferVisible.value) {
        AppTheme(false) {
            // Padding is applied before the clip and background, so the rounded panel sits inset
            // from the sides, matching the card in ProductWidget.
            Column(
                modifier = Modifier
                    .defaultMinSize(minHeight = Dimens.widgetMinHeight)
                    .padding(horizontal = Dimens.widgetSpacing)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Dimens.widgetCornerRadius))
                    .background(cardBackgroundColor(), RectangleShape)
            ) {
                showSubCategoryLabel(subCategory)
                Divider(modifier = Modifier.fillMaxWidth())
                OfferCard(
                    offer,
                    onOfferClicked = onOfferClicked,
                    onOfferDismissed = {
                        onOfferDismissed()
                        isOfferVisible.value = false
                    },
                    useCta = enabled,
                    noPadding = false,
                    roundBottomOnly = true
                )
            }
            // The spacer is outside the panel but inside the visibility check, so no gap remains
            // once the offer is dismissed.
            Spacer(modifier = Modifier.height(Dimens.widgetSpacing))
        }
    }
}

@Composable
fun showOfferCard(
    offer: Displayable,
    onOfferClicked: () -> Unit,
    onOfferDismissed: () -> Unit,
    enabled: Boolean
) {
    // This version keeps no state, so hiding the card after dismissal is left to the caller.
    // OfferCard's own defaults for padding and rounding apply.
    OfferCard(
        offer,
        onOfferClicked,
        onOfferDismissed,
        useCta = enabled
    )
}

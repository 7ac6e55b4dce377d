package app.mellenix.ui

import androidx.compose.runtime.Composable
import app.enrolment.PromoInfo
import app.mellenix.ui2.PromotionWidget

/**
 * The click-to-pay promo card of the card screens: drawn only while [showCard] is true, with the
 * default promo texts. Activate runs [navigateToEnrolment] and Not now runs [disableWidget].
 */
@Composable
fun MelleNixCard(
    showCard: Boolean,
    navigateToEnrolment: () -> Unit,
    disableWidget: () -> Unit,
) {
    PromotionWidget(showCard, PromoInfo(), navigateToEnrolment, disableWidget)
}

package accounts.widget

import app.home.ui.HomeScreenPresenterView
import app.list.GetDisturbanceMessagesUseCaseParameters
import kotlin.jvm.internal.Ref
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import kotlinx.coroutines.flow.first
import usecase.getDataOrNull

/**
 * Updates the view badge for notifications.
 *
 * The disturbance messages are counted if the insurance notification section has not been shown
 * yet and the feature flag for notifications outside NC is enabled, and the service offers are
 * counted if their promo message hasn't been shown yet and the variant allows it. Each of them
 * adds to the count, so the badge shows the sum of both, capped at "99+".
 */
class NotificationBadgeUpdater(
    private val owner: HomePresenter,
    private val badgeCount: Ref.IntRef,
) {

    /**
     * Adds to badgeCount without resetting it, so the caller sets the starting value and reads the
     * sum afterwards.
     */
    suspend fun update() {
        if (!owner.homeScreenUtils.insurancePromoShown) {
            if (owner.homeScreenUtils.features.isEnabled(FeatureFlag.DISTURBANCE_HIDDEN_OUTSIDE_NC)) {
                val params = GetDisturbanceMessagesUseCaseParameters(
                    screenPath = "/widgets",
                    forceRefresh = false,
                )

                val notifications = (
                    owner.getDisturbanceMessagesUseCase(params).first()
                ).getDataOrNull()
                // A missing result leaves the count unchanged.
                notifications?.let {
                    badgeCount.element = badgeCount.element + it.size
                }
            }
        }
        // Offers are only counted when the variant value is not 0.
        if (!owner.homeScreenUtils.selnovikPromoShown && owner.variant.value() != 0) {
            val promosCount = owner.getOfferCountUseCase.countNewOffers("NDHM_SERVICES_NATIVE")
            badgeCount.element = badgeCount.element + promosCount
        }
        // Zero or less hides the badge. For example, 40 messages plus 70 offers gives 110, which
        // shows as "99+".
        val text = when {
            badgeCount.element <= 0 -> null
            badgeCount.element > 99 -> "99+"
            else -> badgeCount.element.toString()
        }
        var label = when (text) {
            // Without a count, the label is only the notifications title.
            null -> owner.stringProvider?.getString(R.string.G_Household_Notifications_Mobile)

            "99+" -> owner.stringProvider?.let {
                // Formatted with 99 so that the text contains "99" for the replacement below.
                it.formatQuantity(
                    arrayOf(it.getString(R.string.G_Household_Notifications_Mobile), 99),
                    R.plurals.Accessibility_Notifier_Numeric, 99
                )
            }

            else -> owner.stringProvider?.let {
                it.formatQuantity(
                    arrayOf(it.getString(R.string.G_Household_Notifications_Mobile), badgeCount.element),
                    R.plurals.Accessibility_Notifier_Numeric, badgeCount.element
                )
            }
        }
        // The capped count is read as "99" by the plural, so the label gets the "+" back.
        if (text == "99+") {
            label = label?.replace("99", "99+")
        }
        (owner.view as HomeScreenPresenterView).updateNotificationBadge(text, label ?: "")
    }
}

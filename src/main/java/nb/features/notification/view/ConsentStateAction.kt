package nb.features.notification.view

import app.consent6.ConsentViewModel

/* Applies the consent choice to the consent store and the presenter */
class ConsentStateAction(private val receiver: NotificationConsentOnboardingFragment) :
    (ConsentViewModel.ConsentStatus) -> Unit {

    /**
     * Accepted and Revoked record that the prompt was handled; Dismissed records it as not
     * prompted. Dismissed also reports notifications as disabled. Without a presenter, only the
     * store is updated.
     */
    override operator fun invoke(status: ConsentViewModel.ConsentStatus) =
        receiver.run {
            when (status) {
                ConsentViewModel.ConsentStatus.Accepted -> {
                    consentStore.setNotificationConsentPrompted(true)
                    getPresenter()?.onEnabledChanged(true)
                }
                ConsentViewModel.ConsentStatus.Revoked -> {
                    consentStore.setNotificationConsentPrompted(true)
                    getPresenter()?.onEnabledChanged(false)
                }
                ConsentViewModel.ConsentStatus.Dismissed -> {
                    consentStore.setNotificationConsentPrompted(false)
                    getPresenter()?.onEnabledChanged(false)
                }
            }
            // Makes the block's result Unit regardless of what the presenter calls return.
            Unit
        }
}

/*
 * Maps a consent status to two effects on the onboarding fragment: whether the notification
 * consent prompt counts as shown, and which enabled flag goes to the close callbacks. As a
 * function type, an instance can be passed wherever a (ConsentStatus) -> Unit handler is expected.
 */
package nb.features.notification.view

import consent2.ConsentViewModel

/* Applies the consent choice to the consent store and the presenter */
class ConsentStateAction(private val receiver: NotificationConsentOnboardingFragment) :
    (ConsentViewModel.ConsentStatus) -> Unit {

    override operator fun invoke(status: ConsentViewModel.ConsentStatus) =
        receiver.run {
            when (status) {
                ConsentViewModel.ConsentStatus.Accepted -> {
                    consentStore.setNotificationConsentPrompted(true)
                    // The safe call means that when closeCallbacks() returns null, only the store
                    // is updated.
                    closeCallbacks()?.onEnabledChanged(true)
                }
                ConsentViewModel.ConsentStatus.Revoked -> {
                    consentStore.setNotificationConsentPrompted(true)
                    closeCallbacks()?.onEnabledChanged(false)
                }
                // Only Dismissed leaves the prompt marked as not prompted; Accepted and Revoked
                // both mark it prompted.
                ConsentViewModel.ConsentStatus.Dismissed -> {
                    consentStore.setNotificationConsentPrompted(false)
                    closeCallbacks()?.onEnabledChanged(false)
                }
            }
            // Gives run, and so invoke, a Unit result to match the function type.
            Unit
        }
}

package notifications

import app.finance.ui.createCredentials
import app.notifications.OrderApi
import app.solo.migration.ProfileProvider
import io.reactivex.rxjava3.core.Completable

/**
 * The notifications onboarding step (OnboardingManager.notificationsOnboarding, which
 * NotificationConsentHandler also runs once a push token exists): registers this device for push
 * notifications with the backend, as DeviceRegistrationPresenter does from the settings.
 */
class CustomerConsentSync(private val orderApi: OrderApi) : ProfileProvider {

    /**
     * The device's push credentials are read when the step runs; without them (no Airship token or
     * channel yet) there is nothing to register and the step completes at once.
     */
    override fun openProfile(): F8.a_2 = F8.Rx.completable(
        Completable.defer {
            val device = createCredentials()
            if (device == null) Completable.complete() else orderApi.updateOrder(device)
        }
    )
}

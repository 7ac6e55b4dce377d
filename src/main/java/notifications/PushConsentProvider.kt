package notifications

import app.account2.NotificationConsentStore
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.consent7.FeatureDataSource
import app.solo.migration.RetryFlagProvider
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * The onboarding's push-notification consent step (OnboardingManager.notificationConsentOnboarding):
 * tells whether the consent screen is to be shown, which OnboardingCallable stores as
 * showNotificationConsent.
 */
class PushConsentProvider(
    private val consentStore: NotificationConsentStore,
    val appVariant: AppVariant,
    private val featureFlags: FeatureFlags,
    private val featureDataSource: FeatureDataSource,
    val rxBus: RxBus,
) : RetryFlagProvider {

    override fun getRetryFlag(): F8.n_2<Boolean> = F8.Rx.single(observeConsentPrompt())

    /**
     * True only with PUSH_NOTIFICATION_CONSENT on, when the onboarding has not prompted for it yet
     * and the stored push-notification consent is not accepted. A failed lookup gives false, so the
     * onboarding goes on without the step.
     */
    fun observeConsentPrompt(): Single<Boolean> {
        if (!featureFlags.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)) {
            return Single.just(false)
        }
        // The same key NotificationConsentStore.setNotificationConsentPrompted writes.
        if (consentStore.sharedPreferences.getBoolean(PROMPTED_KEY, false)) {
            return Single.just(false)
        }
        return featureDataSource.getItem(CONSENT_CATEGORY)
            .map { consent -> !consent.acceptance.isAccepted() }
            .onErrorReturnItem(false)
    }

    companion object {
        private const val CONSENT_CATEGORY = "push-notification"
        private const val PROMPTED_KEY = "notification_consent_prompted_in_onboarding"
    }
}

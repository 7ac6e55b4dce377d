/*
 * Builds the onboarding result source and drops it on bus events. observe() registers with the
 * RxBus and, when the variant skips onboarding, returns F8.n_2.i of a new status. Otherwise it
 * replaces subscription and result and wraps an OnboardingCallable in an OnboardingSource. That
 * source reads subscription when it runs and reports through ResultConsumer and ErrorConsumer. The
 * two @Subscribe handlers clear subscription, so a later run of the source emits
 * Exception("cancelled").
 */
package app.async2

import app.actions3.ViewActionRunnable
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.solo.migration.AuthorisationFlags
import app.solo.migration.AuthorisationProvider
import app.solo.migration.AuthorisationResultProvider
import app.solo.migration.BiometricFlagProvider
import app.solo.migration.BundleProvider
import app.solo.migration.BundleSource
import app.solo.migration.CardProvider
import app.solo.migration.ConsentFlagProvider
import app.solo.migration.LimitProvider
import app.solo.migration.MarketingFlagProvider
import app.solo.migration.NavigationProvider
import app.solo.migration.OfflineFlagProvider
import app.solo.migration.OnboardingServiceStatus
import app.solo.migration.PaymentFlagProvider
import app.solo.migration.ProfileProvider
import app.solo.migration.RetryFlagProvider
import app.solo.migration.RouterFactory
import app.solo.migration.SessionProvider
import app.solo.migration.StatusProvider
import app.solo.migration.TermsFlagProvider
import app.solo.migration.WalletProvider
import nb.common.config.AppVariant

/**
 * Onboarding manager is responsible of onboarding steps
 */
class OnboardingManager(
    val variant: AppVariant,
    val featureManager: FeatureFlags,
    val authenticationOnboarding: AuthorisationFlags,
    val kycOnboarding: SessionProvider,
    val notificationsOnboarding: ProfileProvider,
    val whatsNewOnboarding: BundleSource,
    val offerOnboarding: BundleProvider,
    val userOnboarding: CardProvider,
    val authorisationOnboarding: AuthorisationResultProvider,
    val sessionOnboarding: WalletProvider?,
    val productOnboarding: LimitProvider,
    val agreementOnboarding: AuthorisationProvider,
    val rxBus: RxBus,
    val dataUsageOnboarding: BiometricFlagProvider,
    val optionalOnboarding: TermsFlagProvider?,
    val notificationPermissionOnboarding: NavigationProvider,
    val notificationConsentOnboarding: RetryFlagProvider,
    val legalTermsOnboarding: OfflineFlagProvider,
    val onboardingSteps: StatusProvider?,
    val bankIdMigrationOnboarding: ConsentFlagProvider,
    val deferredOnboarding: RouterFactory?,
    val onboardingFlow: MarketingFlagProvider?,
    val emailOnboarding: PaymentFlagProvider?
) : ResultSource {

    /**
     * OnboardingSource.a() passes the running work to this object's b() and treats null as
     * cancelled; observe() disposes the old value first.
     */
    var subscription: G8.a_2? = null
    /**
     * Reset on each non-skipped observe() and returned by OnboardingCallable.call(); the bus
     * handlers leave it unchanged.
     */
    var result: OnboardingServiceStatus? = null

    /**
     * Registration happens on every call, the skip path included; that path leaves subscription
     * and result as they were.
     */
    override fun observe(): F8.n_2<OnboardingServiceStatus> {
        rxBus.register(this)
        if (variant.skipsOnboarding) return F8.n_2.i(OnboardingServiceStatus())
        subscription?.dispose()
        subscription = G8.a_2()
        result = OnboardingServiceStatus()

        val callable = OnboardingCallable(this)
        val source = S8.b_2(OnboardingSource(this, S8.h_2(S8.t_2(callable),
            ViewActionRunnable(1, this)
        )))
        return source
    }

    /**
     * onUserEvent does the same for LogoutEvent; after either event a source run emits
     * Exception("cancelled") until observe() runs again.
     */
    @Subscribe
    fun onLogoutEvent(event: AgreementSwitchedEvent) {
        subscription?.e()
        subscription = null
        rxBus.unregister(this)
    }

    @Subscribe
    fun onUserEvent(event: LogoutEvent) {
        subscription?.e()
        subscription = null
        rxBus.unregister(this)
    }

    /**
     * Sends failures to the emitter's c(), the same method OnboardingSource uses for the cancelled
     * case.
     */
    class ErrorConsumer<T>(val emitter: S8.b_2.a_2<OnboardingServiceStatus>) : I8.e_2<Throwable> {
        override fun accept(t: Throwable) {
            emitter.c(t)
        }
    }

    /**
     * A value that is not an OnboardingServiceStatus throws ClassCastException at the cast.
     */
    class ResultConsumer<T>(val emitter: S8.b_2.a_2<OnboardingServiceStatus>) : I8.e_2<Any?> {
        override fun accept(t: Any?) {
            emitter.b(t as OnboardingServiceStatus)
        }
    }

}

/*
 * Runs the onboarding sequence for an OnboardingManager as a blocking Callable and returns the
 * manager's stored OnboardingServiceStatus. call() first handles the notification consent flag,
 * then builds the authorisation chain and waits on it. Next it builds nineteen steps from the
 * manager's providers, passes them together to N8.p_2 and waits again. The deferred router runs
 * only after both waits have returned.
 */
package app.async2

import app.support.ActionHandler
import app.actionmode.ModeAction
import app.actions3.ActionFunction
import app.dispatch2.DispatchHandler
import app.dispatch2.ModeCallbackHandler
import app.dispatch2.MultiModeCallbackHandler
import app.dispatch2.TaggedCallbackHandler
import app.tracking.store.CallbackHolder
import app.finance.ui.CallbackHandler
import app.finance.ui.DispatchingCallback
import app.dispatch.CallbackDispatcher
import app.dispatch.MultiHandler
import app.dispatch.MultiHandler2
import app.consent.DispatchCallback
import app.solo.migration.OnboardingServiceStatus
import app.steps.StepAction
import nb.common.config.FeatureFlag
import java.util.concurrent.Callable
import io.reactivex.rxjava3.internal.functions.Functions

class OnboardingCallable(val onboarding: OnboardingManager) :
    Callable<OnboardingServiceStatus> {

    /**
     * The calling thread is held through both blockingAwait() calls. An exception thrown from
     * either wait ends call() before the deferred router runs or the result is read.
     */
    override fun call(): OnboardingServiceStatus {
        val manager = this.onboarding
        // The profile step runs only when PUSH_NOTIFICATION_CONSENT is disabled; with the flag on,
        // nothing is started here.
        if (manager.featureManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT).not()) {
            N8.t_2(manager.notificationsOnboarding.openProfile()).o()
        }
        // The same emptyConsumer and emptyAction fill the remaining argument slots of every P8.t_2
        // call below.
        val emptyConsumer = K8.a_2.d
        val emptyAction = Functions.EMPTY_ACTION
        val authorisationSuccess = P8.t_2(
            manager.authorisationOnboarding.authorisationResult,
            app.api.ActionHandler(8, manager),
            emptyConsumer,
            emptyAction
        )
        // Built on authorisationSuccess, with CallbackHolder in the third slot where the first
        // call had its ActionHandler in the second, so both handlers are part of the one chain
        // awaited below.
        val authorisationError = P8.t_2(authorisationSuccess, emptyConsumer, CallbackHolder(9, manager), emptyAction)
        // The authorisation chain is started with blockingAwait() before any later step is built, so it runs
        // ahead of them.
        P8.n_2(P8.r_2(authorisationError)).blockingAwait()

        val legalTerms = N8.m_2(S8.g_2(manager.legalTermsOnboarding.onboard(), DispatchingCallback(6, manager)))
        val dataUsage = N8.m_2(S8.g_2(manager.dataUsageOnboarding.onboard(), DispatchHandler(3, manager)))
        val optionalOnboarding = manager.optionalOnboarding
        // Each null optional provider (this one, then sessionOnboarding, onboardingSteps,
        // onboardingFlow and emailOnboarding) yields N8.h_2.a instead, so its position in the
        // sources array is kept.
        val optional: F8.a_2 = if (optionalOnboarding != null) {
            N8.m_2(S8.g_2(optionalOnboarding.termsFlag, TaggedCallbackHandler(9, manager)))
        } else {
            N8.h_2.a
        }
        // Falls back to N8.h_2.a both when sessionOnboarding is null and when openWallet() returns
        // null.
        val session = manager.sessionOnboarding?.openWallet()
        val sessionStep: F8.a_2 = if (session != null) {
            N8.t_2(session)
        } else {
            N8.h_2.a
        }
        val kyc = P8.n_2(
            P8.r_2(P8.t_2(manager.kycOnboarding.observeSession(), CallbackHandler(7, manager), emptyConsumer, emptyAction))
        )
        val whatsNew = P8.n_2(
            P8.r_2(P8.t_2(manager.whatsNewOnboarding.bundle, MultiHandler2(10, manager), emptyConsumer, emptyAction))
        )
        val notificationConsent = P8.n_2(
            S8.x_2(S8.g_2(manager.notificationConsentOnboarding.retryFlag, DispatchCallback(5, manager)))
        )
        val notificationPermission = P8.n_2(
            S8.x_2(S8.n_2(manager.notificationPermissionOnboarding.navigation, ActionFunction(6, manager)))
        )
        // These three steps come from action objects bound to the manager rather than from a
        // provider's value.
        val firstAction = N8.t_2(N8.j_2(StepAction(2, manager)))
        val secondAction = N8.t_2(N8.j_2(ModeAction(2, manager)))
        val thirdAction = N8.t_2(N8.j_2(ActionRunner(0, manager)))
        val offer = P8.n_2(
            P8.r_2(P8.t_2(manager.offerOnboarding.bundle, CallbackDispatcher(11, manager), emptyConsumer, emptyAction))
        )
        val user = N8.t_2(manager.userOnboarding.syncUserInfo())
        val product = N8.t_2(manager.productOnboarding.checkLimit())
        val agreement = N8.t_2(manager.agreementOnboarding.authorise())
        val steps = manager.onboardingSteps?.greetingResult
        val stepsStep: F8.a_2 = if (steps != null) {
            P8.n_2(S8.x_2(S8.n_2(steps, MultiHandler(10, manager))))
        } else {
            N8.h_2.a
        }
        val bankIdMigration = P8.n_2(
            S8.x_2(S8.n_2(manager.bankIdMigrationOnboarding.consentFlag, ModeCallbackHandler(3, manager)))
        )
        val onboardingFlow = manager.onboardingFlow
        val flow: F8.a_2 = if (onboardingFlow != null) {
            N8.m_2(S8.g_2(onboardingFlow.marketingFlag, MultiModeCallbackHandler(11, manager)))
        } else {
            N8.h_2.a
        }
        val email = manager.emailOnboarding?.paymentFlag
        val emailStep: F8.a_2 = if (email != null) {
            P8.n_2(S8.x_2(S8.n_2(email, ActionHandler(10, manager))))
        } else {
            N8.h_2.a
        }
        val sources = arrayOf<F8.c_2>(
            legalTerms, dataUsage, optional, sessionStep, kyc, whatsNew, notificationConsent,
            notificationPermission, firstAction, secondAction, thirdAction, offer, user, product, agreement,
            stepsStep, bankIdMigration, flow, emailStep
        )
        N8.p_2(sources).blockingAwait()
        // The deferred router is invoked only after the combined steps return from blockingAwait().
        manager.deferredOnboarding?.invoke()
        // OnboardingManager.observe() sets result before it creates this callable, so it is
        // normally non-null here; a null value makes the !! throw NullPointerException.
        return manager.result!!
    }

}

/*
 * Hosts a multi-step onboarding flow driven by an OnboardServicePresenter that holds an
 * OnboardingServiceStatus. Most callbacks clear one flag on that status and call route(), so the
 * presenter picks the next step. The presenter then calls back into showNavigation or
 * navigateWithExtras, and addFragment replaces the whole back stack with that step. Other
 * callbacks end the activity with result code 2432 through finishWithCancel, or 2431 through
 * closeScreen. The status is saved in onSaveInstanceState and put back onto the presenter in
 * onCreate.
 */
package nb.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import T2.a_2
import app.analytics2.Analytics
import app.callbacks5.BackCallback
import app.callbacks5.CancelDismissCallbacks
import app.callbacks5.CloseCallbacks
import app.callbacks5.FinishCallback
import app.callbacks5.LifecycleCallbacks
import app.callbacks5.LoadCallbacks
import app.callbacks5.LoadingCallbacks
import app.callbacks5.NavigationCallbacks
import app.callbacks5.NextCallback
import app.callbacks5.ResetCallback
import app.callbacks5.Retryable
import app.callbacks5.ScreenCallbacks
import app.callbacks5.SelectCallback
import app.callbacks5.SuccessCallback
import app.callbacks5.ViewCallbacks
import app.callbacks5.BindCallbacks
import onboarding.OnboardingHost
import app.focus.PersonalCodeSetupFragment
import app.mvp.activity.MvpActivityDelegate
import app.mvp.activity.MvpDelegateCallback
import app.onboarding.OnboardServicePresenter
import app.solo.migration.OnboardingServiceStatus
import app.auth.token.LogoutMethod
import app.ui.util.resolveThemeResourceId
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class OnboardServicesActivity : NbUiToolkitActivity(),
    MvpDelegateCallback<NavigationCallbacks, OnboardServicePresenter>,
    NavigationCallbacks,
    LoadCallbacks,
    LifecycleCallbacks,
    ViewCallbacks,
    BindCallbacks,
    SelectCallback,
    FinishCallback,
    BackCallback,
    ResetCallback,
    CancelDismissCallbacks,
    ScreenCallbacks,
    NextCallback,
    LoadingCallbacks,
    CloseCallbacks,
    Retryable,
    SuccessCallback,
    OnboardingHost
{

    // Null until getPresenter creates it from the intent or setPresenter assigns one.
    private var presenter: OnboardServicePresenter? = null
    private val mvpDelegate = MvpActivityDelegate<NavigationCallbacks, OnboardServicePresenter, OnboardServicesActivity>(this, this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any getPresenter call below, so a presenter the delegate restores can be
        // used instead of building one from the intent.
        mvpDelegate.restorePresenter(savedInstanceState)

        setContentView(R.layout.onboard_services_activity)

        viewModel.apply {
            showActionsSecondary()
            setProgress(this@OnboardServicesActivity.resolveThemeResourceId(com.cydalia.ncc.R.attr.ncc_secondaryBackground))
            showActionsPrimary()
        }

        // A first launch routes to the first step. On recreation the fragments come back from the
        // fragment manager and only the saved status is reapplied; a parcelable of another type is
        // ignored.
        if (savedInstanceState == null) {
            getPresenter().route()
        } else {
            val parcelable = BundleCompat.getParcelable(savedInstanceState, "onboarding_service_state", Parcelable::class.java)
            if (parcelable is OnboardingServiceStatus) {
                getPresenter().state = parcelable
            }
        }

    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onRestart() {
        super.onRestart()
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onDestroy() {
        super.onDestroy()
        mvpDelegate.onDestroy()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when the status is null, so onCreate then keeps whatever status the
        // presenter already holds.
        getPresenter().state?.let {
            outState.putParcelable("onboarding_service_state", it)
        }
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
    }

    override fun onResult(fragment: PersonalCodeSetupFragment) {
        FragmentTransactions.replaceFragmentWithTag(supportFragmentManager, fragment, "OnboardServicesActivity").i()
    }

    override fun getMvpView(): NavigationCallbacks = this

    // Throws IllegalArgumentException when the intent has no extras or no
    // "onboarding_service_status". The presenter is stored in the field before returning, so later
    // getPresenter calls reuse it.
    override fun createPresenter(): OnboardServicePresenter {
        val serviceStatus = intent.extras?.let {
            BundleCompat.getParcelable(
                it,
                "onboarding_service_status",
                OnboardingServiceStatus::class.java)
        } ?:
        throw IllegalArgumentException("Missing service status object")
        val onboardServicePresenter = OnboardServicePresenter()
        presenter = onboardServicePresenter
        onboardServicePresenter.state = serviceStatus
        return onboardServicePresenter
    }

    override fun getPresenter(): OnboardServicePresenter = presenter ?: createPresenter()
    
    override fun setPresenter(onboardServicePresenter: OnboardServicePresenter) {
        presenter = onboardServicePresenter
    }

    // Sends result code 2432 with an empty Intent, then finishes. Several back-out callbacks below
    // end the flow this way.
    fun finishWithCancel() {
        setResult(2432, Intent())
        finish()
    }

    // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
    override fun navigateWithExtras(navigationView: FragmentType, vararg args: Pair<String, Any?>) {
        val fragment = navigationView.createFragment().apply { arguments = bundleOf(*args) }
        addFragment(fragment)
    }

    override fun showNavigation(navigationView: FragmentType, bundle: Bundle?) {
        navigationView.createFragment().apply { arguments = bundle }.let { fragment ->
            addFragment(fragment)
        }
    }

    override fun onContentChanged() {
        // Does not call super.
    }

    override fun onLoaded() = finishWithCancel()
    override fun onLoad() = finishWithCancel()
    override fun onStop2() = finishWithCancel()
    // A typical step handler clears its flag, here showKyc, then calls route() so the presenter
    // skips that step. When state is null only route() runs, on unchanged state.
    override fun onPause2() {
        getPresenter().state?.showKyc = false
        getPresenter().route()
    }
    override fun onResume2() {
        getPresenter().state?.showKyc = false
        getPresenter().route()
    }
    override fun onDestroy2() = finishWithCancel()
    override fun onStart2() {
        getPresenter().state?.showOnboardingConsents = false
        getPresenter().route()
    }

    // Logs a logout with the biometric back-button method before cancelling the flow.
    override fun onShow() {
        Analytics.tracker.sendLogout(LogoutMethod.USER_ONBOARDING_BIOMETRIC_BACK_BUTTON)
        finishWithCancel()
    }

    // Clears the flag without calling route(), so no next step is shown from here.
    override fun onHide() {
        getPresenter().state?.showPersonalCodeEnrolment = false
    }

    // Disabling clears both the permission and consent flags. Enabling clears only the consent
    // flag, so the notification-permission step can still come next.
    override fun onEnabledChanged(enabled: Boolean) {
        if (!enabled) {
            getPresenter().state?.showNotificationPermission = false
        }
        getPresenter().state?.showNotificationConsent = false
        getPresenter().route()
    }

    override fun onLoading() {
        getPresenter().state?.showNotificationPermission = false
        getPresenter().route()
    }

    override fun onBind() {
        Analytics.tracker.sendLogout(LogoutMethod.USER_ONBOARDING_PERSONAL_CODE_BACK_BUTTON)
        finishWithCancel()
    }

    override fun onUnbind() {
        getPresenter().state?.showPersonalCodeEnrolment = false
        getPresenter().route()
    }

    // The personal code setup goes on (done or skipped) as onUnbind.
    override fun proceed() = onUnbind()

    override fun onError() {
        getPresenter().state?.showBiometricEnrolment = false
        getPresenter().route()
    }

    // Routes without touching the status, so the presenter decides again from the same flags.
    override fun onBack() = getPresenter().route()

    override fun onNext() {
        getPresenter().state?.isAgreementUpgradeNeeded = false
        getPresenter().route()
    }

    override fun onReset() {
        getPresenter().state?.onboardingOffer = null
        getPresenter().route()
    }

    override fun onSuccess() {
        getPresenter().state?.shouldShowContactInfoUpdate = false
        getPresenter().route()
    }

    override fun onDismiss() {
        getPresenter().state?.isDataUsageConsentMissing = false
        getPresenter().route()
    }

    override fun onFinish() {
        getPresenter().state?.whatsNewPages = null
        getPresenter().route()
    }

    override fun onSelect() {
        getPresenter().state?.isDecommissionedSigningMethodInUse = false
        getPresenter().route()
    }

    override fun onUpdate() {
        getPresenter().state?.showObderixAgreement = false
        getPresenter().route()
    }

    // Uses result code 2431, unlike the 2432 from finishWithCancel, so the caller can tell these
    // two exits apart.
    override fun closeScreen() {
        setResult(2431, Intent())
        finish()
    }

    override fun onRetry() {
        getPresenter().apply {
            state?.showBankIdMigration = false
            route()
        }
    }

    fun addFragment(fragment: Fragment) {
        val manager = supportFragmentManager
        // After onSaveInstanceState the request is dropped rather than committed. Otherwise every
        // earlier step is popped inclusively, so each step replaces the whole stack and back does
        // not return to it.
        if (!manager.isStateSaved) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val transaction = a_2(manager)
            transaction.f(FragmentTransactions.navigationContentFrameId, fragment, "OnboardServicesActivity")
            transaction.j(true, true)
        }
    }
}

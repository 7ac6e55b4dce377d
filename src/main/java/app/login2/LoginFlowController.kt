/*
 * Runs the steps after authentication in a login activity. checkSession validates the session and
 * records first-login and version markers. It may wait on eldeRixService.items, then
 * checkOnboardingStatus chooses between an onboarding activity and the home screen. Failures go
 * through handleLoginError, which may clear stored credentials, tracks the event and, through
 * completeLogin, tears down any live session before showing a LoginFragment. inProgress and
 * loggingIn are shared guards: checkSession returns early while either is set, and completeLogin
 * resets both and disposes every pending subscription.
 */
package app.login2

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import agreement.ItemSource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import presenter.resolveDefault
import events.AppVersionChangedEvent
import app.events.LogoutEvent
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.ui5.LoginFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.listener.EventListener
import app.ui6.FragmentType
import nb.common.config.AppVariant
import nb.common.config.CustomerSharedPreferences
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.authentication.LoginActivity
import app.cache.task.ConnectivityListener
import app.cache.task.RequestClientListener
import app.async2.ResultSource
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import schedulers.AppSchedulers
import app.auth.AuthenticationController
import session.SessionManager
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth.token.AuthMethod.LocalLoginMethod
import app.auth.token.LogoutReason
import utils.StringResources
import java.lang.ref.WeakReference

/**
 * loggingIn is a constructor var, so a caller can create the controller already marked as logging
 * in, which makes checkSession do nothing until checkOnboardingStatus or completeLogin changes the
 * flags.
 */
class LoginFlowController(
    private val activity: LoginActivity,
    private val containerId: Int,
    private val buildVariant: AppVariant,
    val authUtils: AuthMethodManager,
    val sessionManager: SessionManager,
    private val rxBus: RxBus,
    parallelServiceCallConfigurer: RequestClientListener,
    private val serviceManager: AuthenticationController,
    private val sharedPreferences: SharedPreferences,
    private val appPreferences: SharedPreferences,
    private val onboardingStatusChecker: ResultSource,
    private val eldeRixService: ItemSource,
    private val featureManager: FeatureFlags,
    private val remoteConfigManager: ItemStore,
    private val sessionListener: EventListener?,
    var loggingIn: Boolean
) {

    /**
     * Deferred step that completeLogin runs last, after session cleanup has been started; every
     * caller here uses it to show a LoginFragment.
     */
    fun interface CompletionCallback {
        fun onComplete()
    }

    /**
     * Held weakly so this controller does not keep the listener alive; each use goes through get()
     * and is skipped once the listener has been collected.
     */
    val viewReference: WeakReference<ConnectivityListener> = WeakReference(parallelServiceCallConfigurer)

    /**
     * Set only while the optional items request started by checkSession is pending;
     * checkOnboardingStatus and completeLogin clear it.
     */
    var inProgress: Boolean = false

    /**
     * Owns the items and onboarding subscriptions; completeLogin clears it, which disposes any
     * in-flight request so its callbacks no longer run.
     */
    val disposables = CompositeDisposable()

    fun checkSession() {

        val loginMethod: AuthMethod? = sessionManager.getLoginMethod()

        // Re-entry guard: a call made during the items wait or the onboarding check returns here,
        // so the flow is never started twice.
        if (inProgress || loggingIn) {
            return
        }

        // An invalid session goes straight to the error path with code no_valid_session, and none
        // of the preference markers below are written.
        if (!sessionManager.isSessionValid()) {
            handleLoginError("no_valid_session")
            return
        }

        // If 'first_login_done' flag not set update to true as user has logged in successfully for the first time
        if (!appPreferences.getBoolean("first_login_done", false)) {
            val editor = appPreferences.edit()
            editor.putBoolean("first_login_done", true)
            editor.apply()
        }

        // AppVersionChangedEvent is posted only when a stored version exists and differs from the
        // current one; a missing value posts nothing, and this method never writes the stored key.
        val lastActiveAppVersion = appPreferences.getString("application_version_for_last_session", null)
        val currentAppVersion = "4.25.1.4003251"
        if (lastActiveAppVersion != null && currentAppVersion != lastActiveAppVersion) {
            rxBus.post(AppVersionChangedEvent())
        }
        // This marker is kept in sharedPreferences, not in appPreferences like first_login_done
        // above.
        if (AuthMethod.PERSONALCODE == loginMethod) {
            // If 'first_personalcode_login_done' flag not set, update to true as user has logged in successfully with personal code for the first time
            if (!sharedPreferences.getBoolean("first_personalcode_login_done", false)) {
                val editor = sharedPreferences.edit()
                editor.putBoolean("first_personalcode_login_done", true)
                editor.apply()
            }
        }

        // With the flag on and no logout pending, the onboarding check waits for items; success
        // and error both continue to checkOnboardingStatus, so a failed fetch never blocks login.
        if (featureManager.isEnabled(FeatureFlag.AGREEMENT_MIGRATION_BLOCK) && !buildVariant.loggingOut) {
            inProgress = true
            eldeRixService.items
                .subscribeOn(AppSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { checkOnboardingStatus() },
                    { checkOnboardingStatus() }
                )
                .also { disposables.add(it) }
        } else {
            checkOnboardingStatus()
        }
    }

    /**
     * Returns the user to the login screen with an error code, first deciding whether stored
     * authentication data must be wiped. A null code becomes unknown_error, and that value is both
     * tracked and passed to the fragment.
     */
    fun handleLoginError(errorCode: String?) {
        val safeErrorCode = errorCode ?: "unknown_error"
        val loginMethod: AuthMethod? = sessionManager.getLoginMethod()

        var shouldClearCredentials: Boolean = false

        // True when the method is non-null, is neither personal code nor biometric, and its
        // remember-me context is enrolled but has no enrolment id. LOCAL_REMEMBER_ME is checked
        // for LocalLoginMethod and REMEMBER_ME otherwise. Example: a non-local method with
        // REMEMBER_ME enrolled and a null id gives true, so all stored auth data is cleared
        // whatever the error code.
        val hasMissingRememberMe = (loginMethod != null &&
                loginMethod != AuthMethod.PERSONALCODE &&
                loginMethod != AuthMethod.BIOMETRIC) &&
                ((loginMethod !is LocalLoginMethod &&
                        authUtils.hasEnrolment(AuthContextType.REMEMBER_ME) &&
                        authUtils.getEnrolmentId(AuthContextType.REMEMBER_ME) == null) ||
                        (loginMethod is LocalLoginMethod &&
                                authUtils.hasEnrolment(AuthContextType.LOCAL_REMEMBER_ME) &&
                                authUtils.getEnrolmentId(AuthContextType.LOCAL_REMEMBER_ME) == null))

        if (hasMissingRememberMe) {
            authUtils.clearStoredAuthData()
        } else {
            // Otherwise credentials are cleared only for enrolment_expired, resource_not_found, or
            // detained with personal code; detained with biometric keeps them.
            shouldClearCredentials = safeErrorCode == "enrolment_expired" ||
                    safeErrorCode == "resource_not_found" ||
                    (safeErrorCode == "detained" && loginMethod == AuthMethod.PERSONALCODE)
        }

        if (shouldClearCredentials) {
            // Biometric and personal code remove only their own context; any other method, null
            // included, clears all stored auth data.
            when (loginMethod) {
                AuthMethod.BIOMETRIC -> authUtils.removeAuthContext(
                    AuthContextType.BIOMETRIC, true, false, false
                )

                AuthMethod.PERSONALCODE -> authUtils.removeAuthContext(
                    AuthContextType.PERSONAL_CODE, true, false, false
                )

                else -> authUtils.clearStoredAuthData()
            }
        }

        AuthMethodManager.trackLoginEvent(
            authUtils = authUtils,
            loginMethod = loginMethod,
            errorCode = safeErrorCode
        )

        // The commit allows state loss, so the fragment is still shown when this runs from an
        // asynchronous callback after the activity saved its state.
        completeLogin(object : CompletionCallback {
            override fun onComplete() {
                val loginFragment = LoginFragment()
                loginFragment.arguments = bundleOf("error_code" to safeErrorCode)
                replaceFragment(
                    fragment = loginFragment,
                    allowStateLoss = true,
                    addToStack = false
                )
            }
        })
    }

    /**
     * loggingIn is set before subscribing, so checkSession stays blocked while the status is
     * fetched on the io scheduler and handled on the main thread.
     */
    fun checkOnboardingStatus() {
        loggingIn = true
        inProgress = false

        onboardingStatusChecker.observe()
            .subscribeOn(AppSchedulers.io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { status ->

                    if (featureManager.isEnabled(FeatureFlag.FETCH_USER_PERMISSIONS_IN_LOGIN) && status.isAuthorisationFailed) {
                        // With the permission-fetch flag on, an authorisation failure ends login
                        // through the error path as unknown_error.
                        handleLoginError(null)
                        return@subscribe
                    }

                    val publicCode: String? = null
                    val loginMethod: AuthMethod? = sessionManager.getLoginMethod()

                    // Success is tracked with a null error code, through the same call
                    // handleLoginError uses for failures.
                    AuthMethodManager.trackLoginEvent(
                        authUtils = authUtils,
                        loginMethod = loginMethod,
                        errorCode = publicCode)

                    sessionListener?.onSelect(sessionManager, true)

                    // Any single pending item, either a true flag or a non-null field, sends the
                    // whole status to the onboarding activity; only when every item is clear does
                    // the user go straight home.
                    if (status.showKyc ||
                        status.isAgreementUpgradeNeeded ||
                        status.isDecommissionedSigningMethodInUse ||
                        status.showBiometricEnrolment ||
                        status.showPersonalCodeEnrolment ||
                        status.whatsNewPages != null ||
                        status.isDataUsageConsentMissing ||
                        status.showOnboardingConsents ||
                        status.onboardingOffer != null ||
                        status.showNotificationConsent ||
                        status.showNotificationPermission ||
                        status.showObderixAgreement ||
                        status.soloMigrationGreetingData != null ||
                        status.showBankIdMigration ||
                        status.shouldShowContactInfoUpdate ||
                        status.shouldShowBappMigration
                    ) {
                        val intent = Intent(activity, FragmentType.ONBOARD_SERVICES_ACTIVITY.activityClass())
                        intent.putExtra("onboarding_service_status", status)
                        // The result comes back to the activity's onActivityResult under request
                        // code 243.
                        activity.startActivityForResult(intent, 243)
                    } else {
                        openHome()
                    }
                },
                {
                    // Any error from the onboarding status stream shows the login screen with
                    // onboarding_setup_failed.
                    handleLoginError("onboarding_setup_failed")
                }
            )
            .also { disposables.add(it) }
    }

    /**
     * Ends the login attempt and runs callback synchronously at the end. Guards and subscriptions
     * are cleared first, so no request started by checkSession or checkOnboardingStatus can act
     * after the callback replaces the screen.
     */
    fun completeLogin(callback: CompletionCallback) {
        loggingIn = false
        inProgress = false
        disposables.clear()

        // A live session is torn down: the listener is told connectivity is off, a scheduled
        // logout is broadcast, and the server session is dropped, with connectivity restored in
        // the drop callback. checkNotNull throws IllegalStateException if a logged-in session has
        // no token.
        if (sessionManager.isLoggedIn()) {
            viewReference.get()?.onConnectivityChanged(false)
            rxBus.emit(LogoutEvent(LogoutEvent.Reason.SCHEDULED))

            serviceManager.dropSession(
                sessionManager.getLoginMethod(),
                checkNotNull(sessionManager.getSessionToken())
            ) { viewReference.get()?.onConnectivityChanged(true) }
            // The local session is cleared right after dropSession is called, without waiting for
            // its callback, so the method and token are read before this line.
            sessionManager.clear()
        } else if (buildVariant.loggingOut) {
            // With no session but a logout pending, the flag is reset and the customer selection
            // cleared when the preferences support it, before the variant state is reset.
            buildVariant.loggingOut = false

            if (sharedPreferences is CustomerSharedPreferences) {
                sharedPreferences.selectCustomer(null)
            }
            buildVariant.resetState()
        }

        callback.onComplete()
    }

    /**
     * Swaps the content of containerId for fragment, with fades in both directions; when
     * addToStack is set, the back-stack entry is named after the fragment's simple class name.
     */
    fun replaceFragment(
        fragment: Fragment,
        allowStateLoss: Boolean,
        addToStack: Boolean
    ) {
        // Nothing is committed once the activity is finishing.
        if (activity.isFinishing) return

        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction().apply {
            val enterAnim = R.anim.fade_in_anim
            val exitAnim = R.anim.fade_out_anim

            setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
            replace(containerId, fragment, null)

            if (addToStack) {
                addToBackStack(fragment::class.java.simpleName)
            }
        }

        if (allowStateLoss) {
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction.commit()
        }
    }

    /**
     * A logout_reason extra with a session still active or logging out ends it and shows the
     * reason; otherwise an absent or ending session shows a plain login screen unless a login is
     * pending, and a live session reruns checkSession.
     */
    fun onNewIntent(intent: Intent) {
        sessionManager.isLogoutInProgress()

        if (intent.hasExtra("logout_reason") &&
            (sessionManager.isLogoutInProgress() ||
                    sessionManager.isLoggedIn())) {

            val extras = intent.extras
            val logoutReason: LogoutReason? = if (extras != null) {
                // The typed getSerializable overload exists from API 33; older versions use the
                // deprecated call with a safe cast, so a value of another type becomes null.
                if (Build.VERSION.SDK_INT >= 33) {
                    extras.getSerializable("logout_reason", LogoutReason::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("logout_reason") as? LogoutReason
                }
            } else {
                null
            }
            // A missing bundle, a missing value or a value of the wrong type all fall back to
            // UNKNOWN.
            val reason = logoutReason ?: LogoutReason.UNKNOWN

            completeLogin(object : CompletionCallback {
                override fun onComplete() {
                    val loginFragment = LoginFragment()
                    loginFragment.arguments = bundleOf("logout_reason" to reason)
                    replaceFragment(
                        fragment = loginFragment,
                        allowStateLoss = true,
                        addToStack = false
                    )
                }
            })

            return
        }

        if (!sessionManager.isLoggedIn() || sessionManager.isLogoutInProgress()) {
            if (sessionManager.hasPendingLogin()) {
                // Do not change anything
                return
            }

            // error_code is put with a null value, so the fragment receives the key with no error.
            LoginFragment().also { loginFragment ->
                loginFragment.arguments = bundleOf("error_code" to null)

                replaceFragment(
                    fragment = loginFragment,
                    allowStateLoss = true,
                    addToStack = false
                )
            }

        } else {
            checkSession()
        }
    }

    /**
     * Leaves login for the home screen. On platform 1 without feature support, it opens the micro
     * web app overview with fixed string extras; otherwise it opens the native overview activity.
     */
    fun openHome() {
        if (
            buildVariant.platform == 1 &&
            !StringResources.isFeatureSupported(
                buildVariant,
                featureManager
            )
        ) {
            // Only baseurl varies, taken from the factory returned by resolveDefault; the other
            // extras are constant strings.
            val urlFactory = resolveDefault(MicroWebAppsUrlFactory::class.java)

            val extras = Bundle().apply {
                putString("baseurl", urlFactory.baseUrl())
                putString("webapp", "overview")
                putString("fullscreen", "true")
                putString("first_launch", "true")
                putString("darktheme", "true")
                putString("show_actionbar", "false")
                putString("cancelButtonLoading", "true")
                putString("logout", "true")
                if (!StringResources.isFeatureSupported(buildVariant, featureManager)) {
                    putString("portrait", "true")
                }
            }

            val newIntent = Intent(
                activity,
                FragmentType.MICRO_WEBAPPS_ACTIVITY.launchClass()
            ).apply {
                putExtras(extras)
            }

            activity.startActivity(newIntent)

        } else {
            activity.startActivity(
                Intent(
                    activity,
                    FragmentType.OVERVIEW_ACTIVITY.launchClass()
                )
            )
        }
        // The login activity is finished on both branches, so pressing back does not return to it.
        activity.finish()

        // Token validation starts after finish is requested, and only when the remote config entry
        // for TOKEN_VALIDATION_SUPPORT reports expired.
        if (remoteConfigManager.isExpired(RemoteConfigKey.TOKEN_VALIDATION_SUPPORT)) {
            sessionManager.startTokenValidation()
        }

    }
}

/*
 * Runs the login flow: onCreate builds one LoginFlowController from Koin-scoped dependencies, and
 * the callbacks from the login, status, agreement and logout fragments route through it, mostly by
 * swapping fragments in the navigation content frame. Two values survive recreation through the
 * saved bundle: the agreement resume code and the controller's loggingIn flag. A login request
 * checks connectivity, resets the matching remember-me context when it has no enrolment, and
 * passes the method and user input to LoginStatusFragment as arguments. A chosen agreement goes
 * back to LoginStatusFragment with the stored resume code, and session checks follow token
 * receipt, login completion and logout.
 */
package nb.features.authentication

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.serviceinfo.VersionCheckViewModel
import solnolin.ServiceInfoFragment
import agreement.ItemSource
import app.agreements.model.Agreement
import app.async2.ResultSource
import app.auth.AuthenticationController
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth.token.AuthMethod.LocalLoginMethod
import app.auth.token.AuthToken
import app.auth3.AuthMethodManager
import app.cache.task.RequestClientListener
import app.common.bus.RxBus
import app.compose.core.KoinScopes
import app.events.LogoutEvent
import app.listener.EventListener
import app.login2.LoginFlowController
import app.session2.NetworkUtils
import app.remoteconfig.ItemStore
import session.SessionManager
import app.ui.util.NavigationViews
import app.ui5.AgreementFragment
import app.ui5.LoginBaseFragment
import app.ui5.LoginFragment
import app.ui5.LoginMethodSelectionFragment
import app.ui5.LoginStatusFragment
import app.ui5.LogoutFragment
import app.ui6.LoginContract
import app.util.BundleBuilder
import nb.common.assets.shared.R
import nb.common.config.NbApplicationPreferences
import faq.model.common.uitoolkit.NbUiToolkitActivity

/**
 * Provides view for authentication flow
 */
class LoginActivity : NbUiToolkitActivity(), LoginBaseFragment.LoginBaseListener, LoginFragment.Listener, LoginStatusFragment.Listener, AgreementFragment.AgreementListener, LogoutFragment.Listener,
  LoginContract {

  /**
   * Created in onCreate and set to null in onDestroy after its disposables are disposed; every
   * callback reaches it through ?. or let, so calls arriving without a controller do nothing.
   */
  private var loginPresenter: LoginFlowController? = null
  /**
   * Held here because onAgreementSelected gets no code of its own and must forward the one given
   * with the agreement list.
   */
  private var agreementSelectionResumeCode: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(-1)
    title = ""

    val onboardingCheckStarted: Boolean

    appBarViewModel().apply {
      showActionsContent()
      clearNavigation()
      setMaxProgress(R.drawable.auth_bg)
    }
    // On recreation the restored loggingIn flag is handed to the new controller; on a fresh start
    // it is false.
    if (loginPresenter == null) {
      onboardingCheckStarted = if (savedInstanceState != null) {
        // The resume code is restored as a side effect, while the expression's value is the saved
        // Boolean, which defaults to false if absent.
        savedInstanceState.getString(KEY_AGREEMENT_SELECTION_RESUME_CODE).also { agreementSelectionResumeCode = it }
        savedInstanceState.getBoolean(KEY_ONBOARDING_CHECK_STARTED)
      } else {
        false
      }
      val externalNavViews = NavigationViews.getNavigationContentFrame(this).id
      loginPresenter = LoginFlowController(
        activity = this,
        containerId = externalNavViews,
        buildVariant = appConfig,
        authUtils = KoinScopes.getScope(this).get(AuthMethodManager::class, null, null) as AuthMethodManager,
        sessionManager = KoinScopes.getScope(this).get(SessionManager::class, null, null) as SessionManager,
        rxBus = KoinScopes.getScope(this).get(RxBus::class, null, null) as RxBus,
        parallelServiceCallConfigurer = KoinScopes.getScope(this).get(RequestClientListener::class, null, null) as RequestClientListener,
        serviceManager = KoinScopes.getScope(this).get(AuthenticationController::class, null, null) as AuthenticationController,
        sharedPreferences = KoinScopes.getScope(this).get(SharedPreferences::class, null, null) as SharedPreferences,
        appPreferences = KoinScopes.getScope(this)
          .get(SharedPreferences::class, NbApplicationPreferences.createPreferencesClass(), null) as SharedPreferences,
        onboardingStatusChecker = KoinScopes.getScope(this).get(ResultSource::class, null, null) as ResultSource,
        eldeRixService = KoinScopes.getScope(this).get(ItemSource::class, null, null) as ItemSource,
        featureManager = featureToggles,
        remoteConfigManager = KoinScopes.getScope(this).get(ItemStore::class, null, null) as ItemStore,
        sessionListener = KoinScopes.getScope(this).get(EventListener::class, null, null) as EventListener,
        loggingIn = onboardingCheckStarted
      )
    }

    // The launch intent reaches the controller only on first creation, not when the activity is
    // rebuilt from saved state.
    if (savedInstanceState == null) {
      loginPresenter?.onNewIntent(intent)
    }

    // Service information and version notes before login: the check's view model is shared with
    // ServiceInfoFragment, which opens over the login screen when there is news or a blocking note.
    val versionCheck: VersionCheckViewModel = getViewModel()
    // The check runs once per fresh start; after recreation the retained view model's state is
    // collected again below.
    if (savedInstanceState == null) {
      versionCheck.checkServiceInfo()
    }
    lifecycleScope.launch {
      // Collection stops below STARTED and restarts on each return, so no fragment is replaced
      // while the activity is stopped.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        versionCheck.uiStateFlow.collect { state ->
          if (state.shouldShowServiceInfo) loginPresenter?.replaceFragment(ServiceInfoFragment(), false, true)
        }
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Intents arriving when no controller exists are ignored, and the activity's intent is left
    // unchanged.
    if (loginPresenter != null) {
      setIntent(intent)
      loginPresenter?.onNewIntent(intent)
    }
  }

  override fun onDestroy() {
    // Disposal comes before nulling, so the controller's subscriptions do not outlive the
    // activity.
    loginPresenter?.disposables?.dispose()
    loginPresenter = null
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putString(KEY_AGREEMENT_SELECTION_RESUME_CODE, agreementSelectionResumeCode)
    // Written only when a controller exists; otherwise the restore in onCreate reads false.
    loginPresenter?.let { outState.putBoolean(KEY_ONBOARDING_CHECK_STARTED, it.loggingIn) }
    super.onSaveInstanceState(outState)
  }

  override fun showError(errorCode: String?) {
    loginPresenter?.handleLoginError(errorCode)
  }

  override fun onSessionError(errorCode: String?) {
    // Session errors take the same path as login errors.
    showError(errorCode)
  }

  override fun onSessionExpired(event: LogoutEvent) {
    // Do nothing.
  }

  override fun onTokenReceived(token: AuthToken) {
    loginPresenter?.checkSession()
  }

  override fun onLoginComplete() {
    loginPresenter?.let {
      // loggingIn is cleared first; without a session nothing more happens here.
      it.loggingIn = false
      if (it.sessionManager.hasSession()) {
        it.checkSession()
      }
    }
  }

  override fun onAuthCancelled() {
    loginPresenter?.replaceFragment(LoginMethodSelectionFragment(), false, true)
  }

  override fun onLoginRequested(
    authMethod: AuthMethod,
    username: String?,
    personalCode: String?,
    rememberMe: Boolean
  ) {
    loginPresenter?.let {
      val authMethodManager = it.authUtils
      // When offline, handleLoginError gets "no_internet_connection" and loggingIn stays
      // unchanged.
      if (NetworkUtils.isConnected(authMethodManager.context)) {
        it.loggingIn = true
        val method = authMethod.id
        // Only the context matching the method kind is touched: LOCAL_REMEMBER_ME for a
        // LocalLoginMethod, REMEMBER_ME for any other. It is invalidated only if it has no
        // enrolment id; for example, a non-local method with no REMEMBER_ME enrolment invalidates
        // REMEMBER_ME and leaves the local one alone.
        if (rememberMe) {
          val methodCheck = authMethod !is LocalLoginMethod
          if (methodCheck && authMethodManager.getEnrolmentId(AuthContextType.REMEMBER_ME) == null) {
            authMethodManager.invalidateAuthContext(AuthContextType.REMEMBER_ME)
          }
          if (!methodCheck && authMethodManager.getEnrolmentId(AuthContextType.LOCAL_REMEMBER_ME) == null) {
            authMethodManager.invalidateAuthContext(AuthContextType.LOCAL_REMEMBER_ME)
          }
        }
        it.sessionManager.setAuthMethod(authMethod)
        val fragment = LoginStatusFragment()
        val methodBundle = BundleBuilder.build(
          "method" to authMethod,
          "username" to username,
          "remember_me" to rememberMe
        )
        // The personal_code key is added only when a code was given, so the fragment sees no key
        // rather than a null value.
        personalCode?.let { code ->
          methodBundle.putString("personal_code", code)
        }

        fragment.arguments = methodBundle
        it.replaceFragment(fragment, true, false)
      } else {
        it.handleLoginError("no_internet_connection")
      }
    }
  }

  override fun onLoginRequired() {
    loginPresenter?.let {
      // completeLogin runs first and is given opening home as its follow-up.
      it.completeLogin {
        it.openHome()
      }
    }
  }

  override fun onAgreementsChosen(authMethod: AuthMethod, agreements: List<Agreement>, resumeCode: String?) {
    // Stored before the controller check, so the code is kept even when no controller exists.
    agreementSelectionResumeCode = resumeCode
    loginPresenter?.let {
      authMethod.id
      agreements.size
      val bundle = Bundle().apply {
        putSerializable("method", authMethod)
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        putParcelableArrayList("agreements", ArrayList(agreements))
      }
      val fragment = AgreementFragment()
      fragment.arguments = bundle
      it.replaceFragment(fragment, true, false)
    }
  }

  override fun onAgreementSelected(authMethod: AuthMethod, agreement: Agreement) {
    loginPresenter?.let {
      val resumeCode = agreementSelectionResumeCode
      authMethod.id
      agreement.id
      val fragment = LoginStatusFragment()

      // The code is null if onAgreementsChosen received none.
      val bundle = BundleBuilder.build("method" to authMethod, "agreement" to agreement, "code" to resumeCode)
      fragment.arguments = bundle
      it.replaceFragment(fragment, true, false)
    }
  }

  override fun onLogout() {
    loginPresenter?.let {
      // With a session the controller rechecks it; without one the login form is shown with an
      // explicit null error_code.
      if (it.sessionManager.hasSession()) {
        it.checkSession()
      } else {
        val fragment = LoginFragment()
        fragment.arguments = BundleBuilder.build("error_code" to null)
        it.replaceFragment(fragment, true, false)
      }
    }
  }

  override fun onBackRequested() {
    // Back is handled as a login error with the code "cancel".
    loginPresenter?.handleLoginError("cancel")
  }

  override fun onAppConfigRequested() {
    appConfig.javaClass
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    loginPresenter?.let {
      // Other request codes go to super, but only while a controller exists. Under 243, result
      // 2431 opens home directly, 2432 completes login first, and any other result does nothing.
      if (requestCode == 243) {
        when (resultCode) {
          2431 -> it.openHome()

          2432 -> {
            it.completeLogin {
              it.openHome()
            }
          }
        }
      } else {
        super.onActivityResult(requestCode, resultCode, intent)
      }
    }
  }
}

/**
 * Keys of the saved instance state, read in onCreate and written in onSaveInstanceState.
 */
private const val KEY_AGREEMENT_SELECTION_RESUME_CODE = "agreement_selection_resume_code"
private const val KEY_ONBOARDING_CHECK_STARTED = "onboarding_check_started"

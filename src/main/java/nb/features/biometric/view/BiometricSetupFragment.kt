/*
 * Runs the biometric login enrolment screen and implements the BiometricSetupView callbacks for
 * its BiometricEnrolmentPresenter. onCreateView builds the binding by hand from the inflated
 * layout, and onViewCreated picks one of four screen states from the device, the credentials
 * issuer and the presenter. Enabling goes from onEnableClicked to the presenter's startEnrollment;
 * a CryptoObject returned through authenticate or showBiometricError opens a BiometricPrompt, and
 * a successful prompt switches the session to the biometric method and asks the presenter to
 * complete enrolment. awaitingAuth, flowOngoing and skipNextBack carry state across lifecycle
 * calls, and binding is usable only between onCreateView and onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.biometric.view

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import app.api.service.ApiService
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import authmethod.BiometricAvailability
import biometrics.BiometricSupport
import app.common.bus.RxBus
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.NccSwitch
import com.cydalia.ncc.SnackbarBuilder
import app.biometric.ui.BiometricSetupView
import databinding.BiometricSetupBinding
import biometric.enrolment.BiometricEnrolmentPresenter
import app.callbacks5.ViewCallbacks
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R.string
import nb.features.authentication.signing.SigningActivity
import nb.features.biometric.R
import org.koin.android.ext.android.getKoinScope
import session.SessionManager
import theme.AppTheme
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui.util.NavigationViews

/**
 * createPresenter returns a BiometricEnrolmentPresenter, so every cast of presenter below matches
 * the instance it builds.
 */
class BiometricSetupFragment : BaseMvpFragment<BiometricSetupView, BiometricEnrolmentPresenter>(), BiometricSetupView {

  /**
   * Set in onAttach and cleared in onDetach and onDestroy; it stays null when the host does not
   * implement ViewCallbacks, and then showLoading and showSuccess leave it alone.
   */
  var listener: ViewCallbacks? = null
  /**
   * Read from the BIOMETRIC_IS_ONBOARDING argument, then overridden by saved state; it chooses the
   * onboarding variant of each screen state and the back button.
   */
  var isOnboarding: Boolean = false
  /**
   * True from authenticate until the prompt succeeds or fails with anything but ERROR_CANCELED;
   * onResume restarts enrolment while it is set.
   */
  var awaitingAuth: Boolean = false
  /**
   * Set on a successful prompt and cleared by setTitle, closeSetup(true), showSuccess, showRetry
   * and non-cancel errors; it is saved so a recreated view can hide its content again mid-flow.
   */
  var flowOngoing: Boolean = false
  /**
   * Most methods dereference this with !!, so they must run only while the view exists;
   * setDescription and setFingerprintEnabled tolerate null.
   */
  var binding: BiometricSetupBinding? = null

  /**
   * Resolved once at construction; its type, brand and skipBiometricSetup values steer the issuer
   * check, the prompt subtitle and the enable button.
   */
  val variant: AppVariant = getKoinScope().get(AppVariant::class, null, null)
  /**
   * Built by createBiometricPrompt and nulled in onDestroy, which turns later authenticate calls
   * into no-ops.
   */
  var biometricPrompt: BiometricPrompt? = null
  var promptInfo: BiometricPrompt.PromptInfo? = null
  /**
   * Set by tapping the terms link; showLoading clears it the next time it runs with a listener.
   */
  var skipNextBack: Boolean = false
  /**
   * Supplies the credentials issuer checked in onViewCreated and takes the biometric auth method
   * after a successful prompt.
   */
  val loginSettings: SessionManager = getKoinScope().get(SessionManager::class, null, null)
  /**
   * Both point at the sticky buttons from onCreateView; state methods called earlier throw
   * UninitializedPropertyAccessException.
   */
  lateinit var primaryButton: NccButton
  lateinit var secondaryButton: NccButton

  /**
   * Registered as a property initializer so it exists before the fragment is created, as the
   * Activity Result API requires; the result code is not checked, so a cancelled signing also
   * leads to completeEnrollment.
   */
  val signingLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    (presenter as BiometricEnrolmentPresenter).completeEnrollment()
  }

  /**
   * Only a permanent lockout is reported here. A cancel from onPause leaves awaitingAuth true, so
   * onResume starts the enrollment again. Other errors end the pending prompt.
   */
  val authCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
      if (errorCode != BiometricPrompt.ERROR_CANCELED) {
        awaitingAuth = false
        flowOngoing = false
      }
      if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
        // requireActivity throws if the fragment is no longer attached when the error arrives.
        val container = NavigationViews.getSnackbarContainer(requireActivity())
        val builder = SnackbarBuilder(container, 0)
        builder.setText(string.error_BiometricsKeyStoreLocked)
        builder.show()
      }
    }

    // Clearing awaitingAuth here stops onResume from restarting an enrolment that already passed
    // the prompt.
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
      flowOngoing = true
      awaitingAuth = false
      // The host content stays hidden until showSuccess, showRetry or closeSetup(true) shows it
      // again.
      val presenter = presenter as BiometricEnrolmentPresenter
      (presenter.attachedView() as BiometricSetupView).setContentHidden(true)
      // completeEnrollment runs only after the session restore with the biometric method resolves.
      // The session goes on with the biometric method before the enrolment completes.
      loginSettings.setAuthMethod(AuthMethod.BIOMETRIC)
      presenter.completeEnrollment()
    }
  }

  /**
   * The checks run in a fixed order: enrolled device biometrics first, then the issuer, then
   * presenter.canEnroll. A device with no enrolled biometrics never reaches the issuer check, even
   * when the issuer is invalid.
   */
  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    // hostViewModel is the host's shared screen state, here used for the subtitle and back button.
    val appBar = hostViewModel
    appBar.setSubtitleIds(string.Biometric_EnrollPageTitleFingerprint, 0)
    // Onboarding shows no back button; the back callback below still closes the flow.
    if (!isOnboarding) {
      appBar.showBackButton()
    }
    val presenter = presenter as BiometricEnrolmentPresenter

    val onboarding: Boolean = isOnboarding
    // Copied before any branch runs, so the hidden-content restore below sees the value restored
    // in onCreate.
    val flowWasOngoing: Boolean = flowOngoing
    val hasDeviceFingerPrint: Boolean = BiometricAvailability.hasEnrolledBiometrics(requireContext())
    val preferredForm: String? = loginSettings.issuer
    // Only variant type 3 requires a "cydalia" credentials issuer
    val preferredFormIsCydaliaForSolo: Boolean =
        variant.type == 3 && preferredForm != null && preferredForm.contains("cydalia") || variant.type != 3
    // Set before any presenter-driven state is shown, so the presenter knows which flow it serves.
    presenter.isOnboarding = onboarding

    val authMethodManager = presenter.authMethodManager
    if (!hasDeviceFingerPrint) {
      Analytics.trackEvent(null, "biometric_enrollment_setup_error", "NoBiometricsEnrolledToDeviceFingerprint", null)
      // Both failure branches make the same updateAuthMethod call for the biometric method before
      // showing a no-biometrics screen.
      authMethodManager.updateAuthMethod(AuthMethod.BIOMETRIC, true, false, false)
      if (onboarding) {
        (presenter.attachedView() as BiometricSetupView).showOnboardingNoBiometrics()
      } else {
        (presenter.attachedView() as BiometricSetupView).showNoBiometricsEnrolled()
      }
      (presenter.attachedView() as BiometricSetupView).setTitle("NoBiometricsEnrolledToDeviceFingerprint")
    } else if (!preferredFormIsCydaliaForSolo) {
      // Same path as the branch above, but tagged with the issuer reason, which setTitle then
      // turns into an error snackbar.
      Analytics.trackEvent(null, "biometric_enrollment_setup_error", "invalid_credentials_issuer", null)
      authMethodManager.updateAuthMethod(AuthMethod.BIOMETRIC, true, false, false)
      if (onboarding) {
        (presenter.attachedView() as BiometricSetupView).showOnboardingNoBiometrics()
      } else {
        (presenter.attachedView() as BiometricSetupView).showNoBiometricsEnrolled()
      }
      (presenter.attachedView() as BiometricSetupView).setTitle("invalid_credentials_issuer")
    } else if (presenter.canEnroll) {
      // After recreation during a running flow, the host content is hidden again so the
      // half-finished enrolment is not shown.
      if (flowWasOngoing) {
        (presenter.attachedView() as BiometricSetupView).setContentHidden(true)
      }
      if (onboarding) {
        (presenter.attachedView() as BiometricSetupView).showOnboardingEnrollment()
      } else {
        (presenter.attachedView() as BiometricSetupView).showEnrollment()
      }
    } else {
      (presenter.attachedView() as BiometricSetupView).showBiometricEnabled()
    }
    // Bound to this fragment's lifecycle, so the callback is removed with it; back always clears
    // flowOngoing and shows the content again.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
      closeSetup(true)
    }
  }

  /**
   * Dependencies come from the Koin scope; the presenter owns the auth method manager that
   * onViewCreated reads.
   */
  override fun createPresenter(): BiometricEnrolmentPresenter {
    return BiometricEnrolmentPresenter(
        getKoinScope().get(ApiService::class, null, null),
        getKoinScope().get(AuthMethodManager::class, null, null),
        getKoinScope().get(RxBus::class, null, null)
    )
  }

  fun onEnableClicked() {
    Analytics.trackInteraction("enable-biometric-login", InteractionEvent.ComponentType.BUTTON, null)
    // In variants that skip setup, the enable button only navigates back and no enrolment starts.
    if (variant.skipBiometricSetup) {
      EventUtils.navigateBack(this)
      return
    }

    (presenter as BiometricEnrolmentPresenter).startEnrollment()
  }

  /**
   * Only BIOMETRIC_STRONG is allowed and no confirmation is asked; a negative button text is
   * required by the builder when device credentials are not allowed.
   */
  fun createBiometricPrompt() {
    promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setConfirmationRequired(false)
        .setAllowedAuthenticators(BIOMETRIC_STRONG)
        .setTitle(requireContext().getString(string.Biometric_PromptEnrollTitle))
        .setSubtitle(requireContext().getString(if (variant.brand == 1) string.Biometric_PromptEnrollSubTitle_BB else string.Biometric_PromptEnrollSubTitle))
        .setNegativeButtonText(requireContext().getString(string.G_Cancel))
        .build()

    // Runs in onCreate and again in onCreateView after state restore, so the prompt and its
    // callback belong to the current fragment instance.
    biometricPrompt = BiometricPrompt(this, requireContext().mainExecutor, authCallback)
  }

  /**
   * With no listener nothing happens and skipNextBack stays set.
   */
  override fun showLoading() {
    val l = listener
    if (l != null) {
      if (skipNextBack) {
        l.onError()
        skipNextBack = false
        return
      }
      l.onError()
    }
  }

  /**
   * The title is treated as an error code. For example "invalid_credentials_issuer" from
   * onViewCreated unchecks a visible terms switch, clears flowOngoing and shows a localized error
   * snackbar built with error_default.
   */
  override fun setTitle(title: String?) {
    if (binding!!.biometricTermsSwitch.visibility == View.VISIBLE) {
      binding!!.biometricTermsSwitch.isChecked = false
    }
    flowOngoing = false
    if ("error_signing_canceled" == title) {
      // A cancelled signing is not shown as an error
      return
    }
    val container = NavigationViews.getSnackbarContainer(requireActivity())
    val builder = SnackbarBuilder(container, 0)
    builder.setError()
    builder.message = ErrorMessages.getLocalizedError(string.error_default, requireContext(), title)
    builder.show()
  }

  /**
   * Whatever result the signing activity returns, signingLauncher then calls completeEnrollment.
   */
  override fun startSigning(signingId: String?) {
    val signingIntent = SigningActivity.createIntent(context, signingId)
    signingLauncher.launch(signingIntent)
  }

  /**
   * Does nothing when createBiometricPrompt has not run or onDestroy cleared the prompt;
   * awaitingAuth is set first so a pause during the prompt leads to a restart.
   */
  override fun authenticate(cryptoObject: BiometricPrompt.CryptoObject) {
    promptInfo?.let {
      awaitingAuth = true
      biometricPrompt?.authenticate(it, cryptoObject)
    }
  }

  /**
   * Onboarding hides the primary button; otherwise it becomes a disable button wired to the
   * presenter. The terms switch and third separator are hidden in both cases.
   */
  override fun showBiometricEnabled() {
    EventUtils.sendEventWithDefaults(this, "/biometric-enrollment-disable")
    binding!!.biometricTitleText.text = resources.getString(string.Biometric_Settings_Enabled_Title_Fingerprint)
    binding!!.biometricBodyText.text = resources.getString(string.Biometric_Settings_Enabled_Body_Fingerprint)
    if (isOnboarding) {
      // Onboarding flow.
      primaryButton.visibility = View.GONE
      binding!!.biometricDisablingText.visibility = View.GONE
    } else {
      primaryButton.text = resources.getString(string.Biometric_Settings_Enabled_Button_Fingerprint)
      ViewClickBinder.bind(primaryButton) { (presenter as BiometricEnrolmentPresenter).disableBiometricLogin() }
      binding!!.biometricDisablingText.visibility = View.VISIBLE
    }
    secondaryButton.visibility = View.GONE
    binding!!.biometricTermsSwitch.visibility = View.GONE
    binding!!.biometricSeparator3.visibility = View.GONE
  }

  override fun setPrimaryButtonEnabled(enabled: Boolean) {
    primaryButton.isEnabled = enabled
  }

  /**
   * The primary button starts disabled and waits for the terms switch when biometrics are
   * available; otherwise it is enabled straight away.
   */
  override fun showEnrollment() {
    EventUtils.sendEventWithDefaults(this, "/biometric-enrollment-moremenu")
    binding!!.biometricTitleText.text = resources.getString(string.Biometric_Settings_Title_Fingerprint)
    binding!!.biometricBodyText.text = resources.getString(string.Biometric_Settings_Body_Fingerprint)
    primaryButton.text = resources.getString(string.G_Enable)
    primaryButton.isEnabled = false
    ViewClickBinder.bind(primaryButton) { onEnableClicked() }

    if (BiometricSupport.isBiometricAvailable(requireContext(), variant)) {
      val termsSwitch = binding!!.biometricTermsSwitch
      termsSwitch.visibility = View.VISIBLE
      termsSwitch.isChecked = false
      // Each call replaces the previous listener, so repeated state changes do not stack handlers.
      termsSwitch.setOnCheckedChangeListener { _, isChecked ->
        setPrimaryButtonEnabled(isChecked)
      }
    } else {
      ((presenter as BiometricEnrolmentPresenter).attachedView() as BiometricSetupView).setPrimaryButtonEnabled(true)
    }

    binding!!.biometricDisablingText.visibility = View.GONE
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // as? yields null instead of throwing when the host does not implement ViewCallbacks.
    listener = context as? ViewCallbacks
  }

  /**
   * Arguments are read first and saved state overrides them: args true with saved false gives
   * false, and a saved bundle without the key keeps the argument value.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // A result under this key closes the screen with closeSetup(false), which leaves flowOngoing
    // and hidden content as they are.
    setFragmentResultListener("biometric-dialog-notification-tag") { _, _ -> closeSetup(false) }
    //Either from state or args
    val args = arguments
    isOnboarding = args?.getBoolean("BIOMETRIC_IS_ONBOARDING", false) ?: false
    if (bundle != null) {
      isOnboarding = bundle.getBoolean("BIOMETRIC_IS_ONBOARDING", isOnboarding)
      flowOngoing = bundle.getBoolean("BIOMETRIC_IS_FLOW_ONGOING", false)
    }
    // Onboarding runs full screen, without app bar or bottom navigation.
    if (isOnboarding) {
      val vm = hostViewModel
      val activity = requireActivity()
      vm.hideAppBar()
      vm.hideBottomNavigation()
      ActivityUtils.applyDefaultStatusBarAppearance(activity)
    }
    createBiometricPrompt()
  }

  /**
   * The binding is assembled by hand from looked-up children; a missing id throws a
   * NullPointerException naming the resource.
   */
  override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
    if (bundle != null) {
      createBiometricPrompt()
    }
    val fragmentView = inflater.inflate(R.layout.biometric_setup_fragment, group, false)

    // Looks up a required child view, failing with the missing resource name
    fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(fragmentView, id)
            ?: throw NullPointerException("Missing required view with ID: " + fragmentView.resources.getResourceName(id))

    val body = requireChild<TextView>(R.id.biometric_body_text)
    val buttonContainer = requireChild<LinearLayout>(R.id.biometric_button_container)
    val disablingText = requireChild<TextView>(R.id.biometric_disabling_text)
    // Checked to exist but not kept; the binding takes the sticky buttons instead.
    requireChild<NccButton>(R.id.biometric_enable_button)
    val icon = requireChild<ImageView>(R.id.biometric_icon)
    val scrollView = requireChild<ScrollView>(R.id.biometric_scroll_view)
    val separator1 = requireChild<NccSeparator>(R.id.biometric_separator_1)
    val separator2 = requireChild<NccSeparator>(R.id.biometric_separator_2)
    val separator3 = requireChild<NccSeparator>(R.id.biometric_separator_3)
    // The layout root must be a RelativeLayout, or this cast throws; the ABOVE rule below depends
    // on it.
    val root = fragmentView as RelativeLayout
    requireChild<NccButton>(R.id.biometric_skip_button)
    val stickyButtonContainer = requireChild<LinearLayout>(R.id.biometric_sticky_button_container)
    val stickyEnableButton = requireChild<NccButton>(R.id.biometric_sticky_enable_button)
    val stickySkipButton = requireChild<NccButton>(R.id.biometric_sticky_skip_button)
    val termsLink = requireChild<TextView>(R.id.biometric_terms_link)
    val termsSwitch = requireChild<NccSwitch>(R.id.biometric_terms_switch)
    val textContainer = requireChild<LinearLayout>(R.id.biometric_text_container)
    val title = requireChild<TextView>(R.id.biometric_title_text)
    val composeView = requireChild<ComposeView>(R.id.compose_biometric_promo_view)
    val mainContainer = requireChild<LinearLayout>(R.id.main_container)
    val promoSpace = requireChild<Space>(R.id.promo_space)
    val headerSpace = requireChild<Space>(R.id.space)

    // Arguments are positional, so swapping two views of the same type, such as the separators,
    // still compiles but mixes up the fields.
    binding = BiometricSetupBinding(
        root,
        body,
        buttonContainer,
        disablingText,
        icon,
        scrollView,
        separator1,
        separator2,
        separator3,
        stickyButtonContainer,
        stickyEnableButton,
        stickySkipButton,
        termsLink,
        termsSwitch,
        textContainer,
        title,
        composeView,
        mainContainer,
        promoSpace,
        headerSpace
    )
    // Long body text scrolls inside its own bounds.
    body.movementMethod = ScrollingMovementMethod()
    val promoView = binding!!.composeBiometricPromoView
    // The composition is disposed with the view tree lifecycle, in step with binding being cleared
    // in onDestroyView.
    promoView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    promoView.setContent {
      AppTheme(false) {
        BiometricSetupContent(this)
      }
    }

    // The in-scroll button container is hidden below, so the sticky buttons are the ones every
    // state method drives.
    primaryButton = binding!!.biometricStickyEnableButton
    secondaryButton = binding!!.biometricStickySkipButton
    val scrollContainer = binding!!.biometricScrollView
    val lp = scrollContainer.layoutParams as RelativeLayout.LayoutParams
    // Keeps the scrolling content above the sticky buttons instead of behind them.
    lp.addRule(RelativeLayout.ABOVE, R.id.biometric_sticky_button_container)
    scrollContainer.layoutParams = lp
    binding!!.biometricIcon.setImageResource(R.drawable.touch_id)
    binding!!.biometricTitleText.setText(string.Biometric_EnrollBodyTextTitleBiometrics)
    binding!!.biometricBodyText.setText(string.Biometric_EnrollBodyText)
    binding!!.biometricButtonContainer.visibility = View.GONE
    binding!!.biometricStickyButtonContainer.visibility = View.VISIBLE
    secondaryButton.text = resources.getString(string.Welcome_Screen_Maybe_Later)
    binding!!.space.visibility = View.GONE
    binding!!.biometricSeparator1.visibility = View.GONE
    binding!!.biometricSeparator2.visibility = View.GONE
    binding!!.biometricSeparator3.visibility = View.GONE
    binding!!.composeBiometricPromoView.visibility = View.VISIBLE
    binding!!.promoSpace.visibility = View.VISIBLE

    val textContainerView = binding!!.biometricTextContainer
    val marginLayoutParams = textContainerView.layoutParams as ViewGroup.MarginLayoutParams
    // Both sides get the same large margin for the text block.
    marginLayoutParams.marginStart = (resources.getDimensionPixelOffset(com.cydalia.ncc.R.dimen.ncc_margin_large))
    marginLayoutParams.marginEnd = (resources.getDimensionPixelOffset(com.cydalia.ncc.R.dimen.ncc_margin_large))
    textContainerView.layoutParams = marginLayoutParams

    // When BiometricSupport reports biometrics unavailable, the whole terms block is removed and
    // the state methods enable the primary button directly.
    if (BiometricSupport.isBiometricAvailable(requireContext(), variant)) {
      binding!!.biometricTermsLink.setOnClickListener {
        skipNextBack = true
      }
    } else {
      binding!!.biometricTermsLink.visibility = View.GONE
      binding!!.biometricTermsSwitch.visibility = View.GONE
      binding!!.biometricSeparator1.visibility = View.GONE
      binding!!.biometricSeparator2.visibility = View.GONE
      binding!!.biometricSeparator3.visibility = View.GONE
    }

    return binding!!.root
  }

  override fun onDestroy() {
    super.onDestroy()
    biometricPrompt = null
    promptInfo = null
    listener = null
  }

  /**
   * Presenter subscriptions are disposed before binding becomes null, since most view methods
   * dereference it with !!.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    (presenter as BiometricEnrolmentPresenter).subscriptions.dispose()
    binding = null
  }

  /**
   * Hides the host's content, not just this fragment's views.
   */
  override fun setContentHidden(hide: Boolean) {
    hostViewModel.setContentHidden(hide, false)
  }

  /**
   * Like showEnrollment, plus the onboarding background, centered body text and a secondary button
   * that closes the flow.
   */
  override fun showOnboardingEnrollment() {
    EventUtils.sendEventWithDefaults(this, "/biometric-enrollment-onboarding")
    binding!!.mainContainer.background = null
    hostViewModel.setBackground(nb.features.onboarding.R.drawable.solo_background)
    primaryButton.text = resources.getString(string.G_Enable)
    binding!!.biometricBodyText.gravity = Gravity.CENTER_HORIZONTAL
    primaryButton.isEnabled = false
    ViewClickBinder.bind(primaryButton) { onEnableClicked() }
    secondaryButton.visibility = View.VISIBLE
    ViewClickBinder.bind(secondaryButton) { closeSetup(true) }

    if (BiometricSupport.isBiometricAvailable(requireContext(), variant)) {
      val termsSwitch = binding!!.biometricTermsSwitch
      termsSwitch.visibility = View.VISIBLE
      termsSwitch.isChecked = false
      termsSwitch.setOnCheckedChangeListener { _, isChecked ->
        setPrimaryButtonEnabled(isChecked)
      }
    } else {
      ((presenter as BiometricEnrolmentPresenter).attachedView() as BiometricSetupView).setPrimaryButtonEnabled(true)
    }

    binding!!.biometricDisablingText.visibility = View.GONE
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  /**
   * The primary button stays disabled with no click action, and a shown terms switch is locked
   * unchecked, so nothing can be enabled from here.
   */
  override fun showNoBiometricsEnrolled() {
    EventUtils.sendEventWithDefaults(this, "/biometric-enrollment-moremenu")
    primaryButton.text = resources.getString(string.Biometric_Enroll_Button_Fingerprint)
    primaryButton.isEnabled = false
    secondaryButton.visibility = View.GONE

    if (BiometricSupport.isBiometricAvailable(requireContext(), variant)) {
      val termsSwitch = binding!!.biometricTermsSwitch
      termsSwitch.visibility = View.VISIBLE
      termsSwitch.isClickable = false
      termsSwitch.isEnabled = false
      termsSwitch.isChecked = false
    }

    binding!!.biometricDisablingText.visibility = View.GONE
  }

  /**
   * The cancel arrives as ERROR_CANCELED, which keeps awaitingAuth set so onResume restarts
   * enrolment.
   */
  override fun onPause() {
    super.onPause()
    biometricPrompt?.cancelAuthentication()
  }

  /**
   * The onboarding counterpart of showNoBiometricsEnrolled, with a visible secondary button that
   * closes the flow.
   */
  override fun showOnboardingNoBiometrics() {
    EventUtils.sendEventWithDefaults(this, "/biometric-enrollment-moremenu")
    primaryButton.text = resources.getString(string.Biometric_Enroll_Button_Fingerprint)
    primaryButton.isEnabled = false
    secondaryButton.visibility = View.VISIBLE
    ViewClickBinder.bind(secondaryButton) { closeSetup(true) }
    if (BiometricSupport.isBiometricAvailable(requireContext(), variant)) {
      val termsSwitch = binding!!.biometricTermsSwitch
      termsSwitch.visibility = View.VISIBLE
      termsSwitch.isClickable = false
      termsSwitch.isEnabled = false
      termsSwitch.isChecked = false
    }

    binding!!.biometricDisablingText.visibility = View.GONE
  }

  override fun onResume() {
    super.onResume()
    // The prompt was shown but not completed, so the enrollment is restarted
    if (awaitingAuth) {
      (presenter as BiometricEnrolmentPresenter).startEnrollment()
    }
  }

  /**
   * true, from back or the secondary button, clears flowOngoing and shows the content again once
   * closeFlow calls back; false, from the dialog result, changes neither.
   */
  override fun closeSetup(autoCancelFlow: Boolean) {
    if (autoCancelFlow) {
      flowOngoing = false
    }

    EventUtils.closeFlow(this) {
      if (autoCancelFlow) {
        setContentHidden(false)
      }
    }
  }

  /** The host's loading indicator. */
  override fun setLoadingState(hasFocusLoss: Boolean) {
    // Only the host's loading state changes; the second argument is always false here.
    hostViewModel.setLoading(hasFocusLoss, false)
  }

  override fun hideProgress() = setLoadingState(false)

  /**
   * Ignored once the view is gone.
   */
  override fun setDescription(descriptionMsg: String) {
    binding?.biometricBodyText?.text = descriptionMsg
  }

  /** Enabled biometrics show the enabled state; otherwise the enrolment offer is shown again. */
  override fun setFingerprintEnabled(enabled: Boolean) {
    // Calls arriving after onDestroyView are ignored instead of failing on binding.
    if (binding == null) return
    when {
      enabled -> showBiometricEnabled()
      isOnboarding -> showOnboardingEnrollment()
      else -> showEnrollment()
    }
  }

  /**
   * Face and fingerprint share one UI, so both lead to the same state change.
   */
  override fun setFaceEnabled(enabled: Boolean) = setFingerprintEnabled(enabled)

  /** Nothing was enrolled on the server: only the loading stops (the local state is already cleared). */
  override fun showFallback() = setLoadingState(false)

  /** The enrolment is done: the content shows again and onboarding goes on to its next step. */
  override fun showSuccess() {
    flowOngoing = false
    setContentHidden(false)
    if (isOnboarding) {
      listener?.onError()
    }
  }

  /**
   * Re-enables the primary button even if the terms switch is unchecked, so the user can retry at
   * once.
   */
  override fun showRetry() {
    flowOngoing = false
    setContentHidden(false)
    setPrimaryButtonEnabled(true)
  }

  /** The presenter's signing key is ready: the biometric prompt confirms it. */
  override fun showBiometricError(status: BiometricPrompt.CryptoObject) = authenticate(status)

  override fun navigateBack() {
    EventUtils.navigateBack(this)
  }

  /**
   * The keys match those read in onCreate; awaitingAuth is not saved, so a recreated fragment does
   * not restart the prompt in onResume.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean("BIOMETRIC_IS_ONBOARDING", isOnboarding)
    outState.putBoolean("BIOMETRIC_IS_FLOW_ONGOING", flowOngoing)
    super.onSaveInstanceState(outState)
  }
}

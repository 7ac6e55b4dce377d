/*
 * Drives a two-step entry of a four-digit personal code: the presenter calls back into the view
 * methods here, and a text watcher on the input field collects each complete entry. The first
 * entry is checked and kept as the presenter's firstCode; a second, equal entry is written to the
 * code store and submitted, while any failure resets both and shows an error. Signing runs in
 * SigningActivity through two result launchers, one per request code, and each result is sent back
 * to the presenter. The current step, entered code and error live in a parcelable
 * PersonalCodeViewState that is saved with the instance state, so onViewCreated can resume at the
 * same step after recreation. When the activity is an OnboardingHost, the fragment also offers a
 * skip menu item and hands control back to the host.
 */
package app.focus

import A2.Z_2
import A2.v_2

import B0.q0_2

import accessibility.LabelAccessibilityDelegate

import app.analytics2.Analytics
import analytics.AnalyticsParams
import analytics.TextMatcher
import analytics.UserAction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import base.PresenterFragment

import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSnackbar
import com.cydalia.ncc.NccStatus

import databinding.PersonalCodeSetupFragmentBinding

import app.personalcode.EnrollmentService

import faq.model.common.uitoolkit.R as ToolkitR

import nb.features.authentication.R
import nb.features.authentication.signing.SigningActivity

import onboarding.OnboardingHost

import presentation.ConfirmCodeAction
import presentation.PersonalCodeSetupPresenter
import presentation.SigningResultAction
import presentation.StartSigningAction

import repository.PersonalCodeRepository

import store.PersonalCodeStore

import app.ui6.SimpleTextWatcher

import carousel.binding.TextCardBinding

import identity.errorMessage
import identity.findRootLayout
import app.ui.util.hideKeyboard
import identity.showKeyboard
import identity.showNotificationDialog
import identity.trackScreen
import androidx.core.os.BundleCompat
import io.reactivex.rxjava3.internal.functions.Functions
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.setFragmentResultListener
import androidx.activity.addCallback

class PersonalCodeSetupFragment : PresenterFragment(), PersonalCodeSetupView, v_2 {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! call must run only
     * while the view exists.
     */
    var binding: PersonalCodeSetupFragmentBinding? = null
    var skipMenuItem: MenuItem? = null
    var onboardingHost: OnboardingHost? = null
    /**
     * Created or restored in onCreateView and written to the instance state in
     * onSaveInstanceState; the fields of this object, not the widgets, decide which step
     * onViewCreated shows.
     */
    var viewState: PersonalCodeViewState? = null
    /**
     * The activity's soft input mode from before onCreate changed it, put back in onDestroy.
     */
    var previousSoftInputMode: Int = 0
    var skipRequested: Boolean = false
    /**
     * True from showError until clearError, so the next character typed after an error first
     * clears the error.
     */
    var isShowingError: Boolean = false

    /**
     * Lazy, so showError and clearError add and remove one and the same listener instance.
     */
    val errorFocusListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding!!.setupPersonalCodeInput.setMaxInputLength(4)
            }
        }
    }

    /**
     * Both launchers are registered while the fragment is being constructed, as
     * registerForActivityResult requires, and each passes a fixed request code into
     * handleSigningResult so one handler can tell them apart.
     */
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleSigningResult(2815, result.resultCode, result.data) }
    val existingFlowSigningLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleSigningResult(2631, result.resultCode, result.data) }

    /**
     * Each of the four constructor arguments is looked up by class through q0_2.b(this) and cast;
     * a lookup that returns another type fails with ClassCastException.
     */
    override fun createPresenter(): PersonalCodeSetupPresenter =
        PersonalCodeSetupPresenter(
            q0_2.b(this).b(PersonalCodeRepository::class, null, null) as PersonalCodeRepository,
            q0_2.b(this).b(EnrollmentService::class, null, null) as EnrollmentService,
            q0_2.b(this).b(PersonalCodeStore::class, null, null) as PersonalCodeStore,
            q0_2.b(this).b(app.auth3.AuthMethodManager::class, null, null) as app.auth3.AuthMethodManager
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through a ContextThemeWrapper so the layout takes PersonalCodeSetupTheme
        // whatever theme the host activity uses.
        val layoutInflater = LayoutInflater.from(
            androidx.appcompat.view.ContextThemeWrapper(requireContext(), R.style.PersonalCodeSetupTheme)
        )
        val view = layoutInflater.inflate(R.layout.personal_code_setup_fragment, container, false)

        // The id of the view being looked up; reported if it is missing
        var missingId = R.id.change_password_instructions
        val changePasswordInstructions = ViewBindings.findChildViewById(view, missingId) as NccStatus?
        if (changePasswordInstructions != null) {
            missingId = R.id.main_container
            if (ViewBindings.findChildViewById(view, missingId) as LinearLayout? != null) {
                missingId = R.id.setup_personal_code_input
                val setupPersonalCodeInput = ViewBindings.findChildViewById(view, missingId) as NccInputField?
                if (setupPersonalCodeInput != null) {
                    missingId = R.id.setup_title
                    val setupTitle = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (setupTitle != null) {
                        missingId = R.id.setup_try_again_button
                        val setupTryAgainButton = ViewBindings.findChildViewById(view, missingId) as NccButton?
                        if (setupTryAgainButton != null) {
                            // Reached only when all five lookups succeeded; if any lookup fails,
                            // control falls through to the exception, which names the id held in
                            // missingId at that moment.
                            binding = PersonalCodeSetupFragmentBinding(
                                view as ScrollView,
                                changePasswordInstructions,
                                setupPersonalCodeInput,
                                setupTitle,
                                setupTryAgainButton,
                            )
                            setupTryAgainButton.setOnClickListener {
                                clearError()
                            }
                            // Saved state wins over a fresh PersonalCodeViewState, so after
                            // recreation the fragment resumes at the saved step with the saved
                            // code and error.
                            var restoredState: PersonalCodeViewState? = null
                            if (savedInstanceState != null) {
                                restoredState = BundleCompat.getParcelable(
                                    savedInstanceState,
                                    "PERSONALCODE_VIEW_STATE",
                                    PersonalCodeViewState::class.java
                                ) as PersonalCodeViewState?
                            }
                            viewState = restoredState ?: PersonalCodeViewState()
                            val arguments = arguments
                            if (arguments != null) {
                                // The default of "" means a missing argument gives isExisting
                                // false; the comparison is exact and case-sensitive, so only
                                // "true" sets it and "True" does not.
                                val existing = arguments.getString("existing", "")
                                viewState?.isExisting = (existing.compareTo("true") == 0)
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(missingId)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if onCreateView did not set viewState.
        val state = requireNotNull(viewState)
        val setupPresenter = presenter as PersonalCodeSetupPresenter

        val currentFlowState = state.step
        // Steps are checked in order: a saved error is shown again, and requireNotNull throws if
        // the error text is missing; during signing only the loading state comes back; only after
        // that does isExisting start signing.
        if (currentFlowState == PersonalCodeViewState.Step.PERSONALCODE_SETUP_INPUT_ERROR) {
            setupPresenter.attachedView().showErrorMessage(requireNotNull(state.error))
        } else if (currentFlowState == PersonalCodeViewState.Step.PERSONALCODE_SETUP_SIGNING) {
            setupPresenter.attachedView().showLoading(true)
        } else if (state.isExisting) {
            setupPresenter.attachedView().showLoading(true)
            // For an existing code, StartSigningAction runs with request code 2631, which
            // startSigning maps to existingFlowSigningLauncher; 250L is passed to N8.h_2.a.i when
            // building the chain.
            val timer = N8.h_2.a.i(250L)
            val observeOnMain = N8.s_2(timer, E8.b_2.a())
            val action = StartSigningAction(setupPresenter, 2631)
            N8.u_2(observeOnMain, K8.a_2.d, K8.a_2.d, Functions.EMPTY_ACTION, action).o()
        } else {
            val storedCode = setupPresenter.codeStore.personalCode
            // A restored code equal to the stored one is submitted at once; a null stored code
            // never matches, even when state.code is also null.
            if (storedCode != null && storedCode == state.code) {
                setupPresenter.submitCode()
            } else {
                val code = state.code
                if (code == null) {
                    setupPresenter.attachedView().showChooseCode()
                } else {
                    // Restoring firstCode makes the next four-digit entry count as the
                    // confirmation and not as a new first choice.
                    setupPresenter.firstCode = code
                    setupPresenter.attachedView().showConfirmCode()
                }
            }
        }
        // Only in the onboarding flow are the back button and bottom navigation hidden, the
        // keyboard closed and the menu provider added.
        if (onboardingHost != null) {
            val hostModel = hostViewModel
            val fragmentActivity = requireActivity()
            hostModel.hideBackButton()
            hostModel.hideBottomNavigation()
            hideKeyboard(fragmentActivity.currentFocus)

            // Register this fragment as menu provider for the lifetime of its view
            // An earlier registration for this fragment is removed and released before the new one
            // is stored, so at most one stays keyed to it.
            requireActivity().addMenuProvider(this, viewLifecycleOwner)

            val currentState = viewState
            // Existing-code users in onboarding keep the host's toolbar; everyone else gets the
            // default toolbar.
            if (currentState == null || !currentState.isExisting) {
                hostViewModel.showDefaultToolbar()
            }
        } else {
            hostViewModel.showDefaultToolbar()
        }
        binding!!.setupPersonalCodeInput.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val length = editable.toString().length
                // Any non-empty text typed while an error is showing resets the form through
                // clearError before the entry is evaluated.
                if (length > 0 && isShowingError) {
                    clearError()
                }
                val codePresenter = this@PersonalCodeSetupFragment.presenter as PersonalCodeSetupPresenter
                val input = editable.toString()
                // Nothing happens until exactly four characters are present; the view records the
                // code before it is checked.
                if (input.length != 0 && input.length == 4) {
                    codePresenter.attachedView().onCodeEntered(input)
                    val firstCode = codePresenter.firstCode
                    val codeStore = codePresenter.codeStore
                    // With no firstCode this is the first entry. Examples: "12a4" fails the digit
                    // check; "7777" matches the repeated-digit pattern; "3456" and "7890" are
                    // substrings of the ascending string; "6543" is a substring of the descending
                    // one; "2580" passes.
                    if (firstCode == null) {
                        // Reject codes that are not digits, repeat one digit or are ascending/descending sequences
                        if (input.length == 0 || input.length != 4 || !TextMatcher.matches("[0-9]+", input) ||
                            TextMatcher.matches("^([0-9])\\1*$", input) ||
                            "01234567890".contains(input) || "09876543210".contains(input)
                        ) {
                            val errorRes = ToolkitR.string.PersonalCode_Create_Validation_Error
                            codePresenter.firstCode = null
                            codeStore.personalCode = null
                            codePresenter.attachedView().showErrorResource(errorRes)
                            return
                        }
                        // Kept before the confirm step is scheduled; the subscription is added to
                        // the presenter's disposables so onDestroyView can cancel it if the view
                        // goes away first.
                        codePresenter.firstCode = input
                        val disposables = codePresenter.disposables
                        val timer = N8.h_2.a.i(250L)
                        val observeOnMain = N8.s_2(timer, E8.b_2.a())
                        val action = ConfirmCodeAction(codePresenter)
                        disposables.b(N8.u_2(observeOnMain, K8.a_2.d, K8.a_2.d, Functions.EMPTY_ACTION, action).o())
                        return
                    }
                    // Second entry: only an exact match is written to the store and submitted,
                    // e.g. first "2580" then "2580".
                    if (firstCode.compareTo(input) == 0) {
                        codeStore.personalCode = codePresenter.firstCode
                        codePresenter.submitCode()
                        return
                    }
                    // On a mismatch both the first code and the stored code are cleared, so the
                    // user must choose a new code from the start.
                    val errorRes = ToolkitR.string.PersonalCode_Create_Match_Error
                    codePresenter.firstCode = null
                    codeStore.personalCode = null
                    codePresenter.attachedView().showErrorResource(errorRes)
                }
            }
        })
        val fullTextLabel = TextCardBinding.bind(view).fullTextLabel
        Z_2.m(fullTextLabel, LabelAccessibilityDelegate(fullTextLabel))
        val hostModel = hostViewModel
        hostModel.setToolbarVisible(true)
        // Existing-code users keep the toolbar title the host already shows.
        if (viewState?.isExisting == true) return
        hostModel.setToolbarTitle(ToolkitR.string.PersonalCode_Onboarding_Title_Select, 0)
    }

    /**
     * INVISIBLE hides these views but keeps their layout space, so the screen does not jump when
     * they come back.
     */
    override fun hideInput() {
        binding!!.setupPersonalCodeInput.setText("")
        binding!!.setupPersonalCodeInput.clearFocus()
        binding!!.changePasswordInstructions.visibility = View.INVISIBLE
        binding!!.setupPersonalCodeInput.visibility = View.INVISIBLE
        binding!!.setupTitle.visibility = View.INVISIBLE
        binding!!.setupTryAgainButton.visibility = View.INVISIBLE
    }

    /**
     * Unlike showConfirmCode, this also focuses the field and asks InputMethodManager to show the
     * keyboard; if the input has no context, no keyboard is requested.
     */
    override fun showChooseCode() {
        trackScreen(this, "/personalcode-enrollment-setup-phase1")
        binding!!.changePasswordInstructions.visibility = View.VISIBLE
        binding!!.setupTitle.visibility = View.VISIBLE
        binding!!.setupPersonalCodeInput.visibility = View.VISIBLE
        binding!!.setupPersonalCodeInput.setText("")
        binding!!.setupTitle.text = requireContext().getString(ToolkitR.string.PersonalCode_Create_Choose_Title)
        binding!!.setupPersonalCodeInput.requestFocus()
        val input = binding!!.setupPersonalCodeInput
        val inputContext = input.context
        if (inputContext != null) {
            val imm = inputContext.getSystemService(
                InputMethodManager::class.java
            )
            imm?.showSoftInput(input, 0)
        }
    }

    /**
     * The field is cleared but focus is not requested again, so the focus and keyboard from the
     * first step are left as they were.
     */
    override fun showConfirmCode() {
        trackScreen(this, "/personalcode-enrollment-setup-phase2")
        binding!!.changePasswordInstructions.visibility = View.VISIBLE
        binding!!.setupTitle.visibility = View.VISIBLE
        binding!!.setupPersonalCodeInput.visibility = View.VISIBLE
        binding!!.setupPersonalCodeInput.setText("")
        binding!!.setupTitle.text = requireContext().getString(ToolkitR.string.PersonalCode_Create_Confirm_Title)
    }

    /**
     * When the fragment has no context, the error is dropped without being shown or tracked.
     */
    override fun showErrorResource(resId: Int) {
        context?.let {
            val error = it.getString(resId)
            showError(error)
        }
    }

    override fun showErrorMessage(errorString: String) {
        showError(errorString)
    }

    /**
     * Outside onboarding, the fragment pops itself off the back stack; the isStateSaved check
     * keeps that pop from running after the state was saved, when FragmentManager would refuse it.
     */
    override fun showSuccess() {
        trackScreen(this, "/personalcode-enrollment-setup-complete")
        binding!!.setupPersonalCodeInput.setText("")
        binding!!.setupPersonalCodeInput.clearFocus()
        val msg = requireContext().getString(ToolkitR.string.PersonalCode_Create_Success_Info)
        // The success dialog is shown only while activity is non-null.
        if (activity != null) {
            showNotificationDialog(this) { msg }
        }
        if(onboardingHost == null && !isStateSaved && parentFragmentManager.backStackEntryCount > 0){
            parentFragmentManager.popBackStack()
        }

    }

    /**
     * Writes the step and error into viewState first, so a recreated fragment shows the same error
     * again through onViewCreated.
     */
    fun showError(error: String) {
        val params = AnalyticsParams()
        params.put("error", error)
        trackScreen(this, "/personalcode-enrollment-setup-invalid", params)
        viewState?.step = PersonalCodeViewState.Step.PERSONALCODE_SETUP_INPUT_ERROR
        viewState?.error = error
        binding!!.setupPersonalCodeInput.visibility = View.VISIBLE
        binding!!.setupTryAgainButton.visibility = View.VISIBLE
        binding!!.setupPersonalCodeInput.setText("")
        binding!!.setupPersonalCodeInput.setClearButtonEnabled(true)
        binding!!.setupPersonalCodeInput.addFocusChangeListener(errorFocusListener)
        binding!!.setupPersonalCodeInput.setError(error)
        isShowingError = true
        showKeyboard(binding!!.setupPersonalCodeInput)
    }

    /**
     * Goes back to the first step: the step becomes INIT and the saved code is dropped before the
     * field is reset by showChooseCode.
     */
    fun clearError() {
        viewState?.step = PersonalCodeViewState.Step.PERSONALCODE_SETUP_INIT
        viewState?.code = null
        binding!!.setupPersonalCodeInput.removeFocusChangeListener(errorFocusListener)
        binding!!.setupTryAgainButton.visibility = View.INVISIBLE
        showChooseCode()
        binding!!.setupPersonalCodeInput.setClearButtonEnabled(false)
        isShowingError = false
        binding!!.setupPersonalCodeInput.clearError()
    }

    /**
     * Only true changes the step; false leaves the step as it was, while both values are passed on
     * to the host.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) viewState?.step = PersonalCodeViewState.Step.PERSONALCODE_SETUP_PROCESSING
        hostViewModel.setLoading(loading, false)
    }

    override fun onCodeEntered(pinCode: String) {
        Analytics.trackAction("Personalcode-Enrollment-Setup-Input", UserAction.Type.INPUT, null)
        viewState?.code = pinCode
    }

    /**
     * The step is marked SIGNING before launching, so a recreated fragment shows loading and does
     * not start over; a request code other than 2631 or 2815 leaves launcher null and launches
     * nothing.
     */
    override fun startSigning(requestCode: Int, data: String?) {
        viewState?.step = PersonalCodeViewState.Step.PERSONALCODE_SETUP_SIGNING
        val launcher = when (requestCode) {
            2631 -> {
                existingFlowSigningLauncher
            }
            2815 -> {
                signingLauncher
            }
            else -> null
        }
        launcher?.launch(
            SigningActivity.createIntent(
                requireContext(),
                data
            )
        )
    }

    fun handleSigningResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A result that arrives while activity is null is dropped, and the step is not changed.
        if (activity == null) {
            return
        }
        // Result codes follow Activity: -1 is RESULT_OK and 0 is RESULT_CANCELED. Cancel reports
        // "error_signing_canceled"; any other non-OK code needs intent data to read an error code
        // from, and requireNotNull throws without it.
        viewState?.step = PersonalCodeViewState.Step.PERSONALCODE_SETUP_PROCESSING
        if (resultCode != -1) {
            if (resultCode != 0) {
                val data = requireNotNull(intent)
                (presenter as PersonalCodeSetupPresenter).handleError("error_signing_failed", SigningActivity.SigningIntents.getErrorCode(data), null)
                return
            }
            (presenter as PersonalCodeSetupPresenter).handleError("error_signing_canceled", null, null)
            return
        }
        // A successful result also requires data, which is passed to SigningResultAction along
        // with the request code of the launcher that delivered it.
        val data = requireNotNull(intent)
        val setupPresenter = presenter as PersonalCodeSetupPresenter
        val timer = N8.h_2.a.i(250L)
        val observeOnMain = N8.s_2(timer, E8.b_2.a())
        val action = SigningResultAction(setupPresenter, requestCode, data)
        N8.u_2(observeOnMain, K8.a_2.d, K8.a_2.d, Functions.EMPTY_ACTION, action).o()
    }

    /**
     * Without an onboarding host this only clears focus; the back-press callback and the dialog
     * result listener from onCreate both end up here.
     */
    override fun skipSetup() {
        binding!!.setupPersonalCodeInput.clearFocus()
        onboardingHost?.proceed()
    }

    /**
     * Returns the view to the INIT step, pops the back stack when it is allowed, and shows a
     * snackbar for every error except a cancel.
     */
    override fun showSigningError(error: String?) {
        viewState?.step = PersonalCodeViewState.Step.PERSONALCODE_SETUP_INIT
        viewState?.code = null
        viewState?.error = error
        binding!!.setupPersonalCodeInput.setText("")

        if(!isStateSaved && parentFragmentManager.backStackEntryCount > 0){
            parentFragmentManager.popBackStack()
        }
        if ("error_signing_canceled" != error) {
            val root = findRootLayout(requireActivity())
            val snackbar = NccSnackbar(root, 0)
            snackbar.setErrorStyle()
            snackbar.message =
                errorMessage(ToolkitR.string.error_default, requireContext(), error)
            snackbar.show()
        }
    }

    /**
     * ip inflates the skip menu only under the same condition Pc checks, so the findItem call in
     * Pc always finds the inflated item.
     */
    override fun ip(menu: Menu, inflater: MenuInflater) {
        /**
         * Check if this onboarding flow, Register during onboarding,
         * Do not show skip button if so this flow is mandatory.
         */
        if (onboardingHost != null) {
            val state = viewState
            if (state != null && state.isExisting) {
                return
            }
            inflater.inflate(R.menu.personal_code_onboarding_menu, menu)
        }
    }

    override fun Pc(menu: Menu) {
        /**
         * Check if this onboarding flow, Register during onboarding,
         * Do not show skip button if so this flow is mandatory.
         */
        if (onboardingHost != null) {
            val state = viewState
            if (state != null && state.isExisting) {
                return
            }
            val item = menu.findItem(R.id.menu_onboarding_skip)
            item.isVisible = true
            item.isEnabled = true
            skipMenuItem = item
        }
    }

    /**
     * Handles only the skip item; the item is disabled after the first tap so it can't fire twice,
     * and true marks the event as consumed.
     */
    override fun Ai(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_onboarding_skip) {
            Analytics.trackAction("Personalcode-Enrollment-Setup-Skip", UserAction.Type.BUTTON, null)
            (presenter as PersonalCodeSetupPresenter?)?.let { it.attachedView().skipSetup() }
            item.isEnabled = false
            return true
        }
        return false
    }

    /**
     * Uses the same key that onCreateView reads back.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putParcelable("PERSONALCODE_VIEW_STATE", viewState)
        super.onSaveInstanceState(bundle)
    }

    /**
     * The back-press callback is tied to this fragment's lifecycle, so while the fragment is
     * active, back presses call skipSetup and never reach the default back handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("personal-code-dialog-notification-tag") { _, _ ->
            skipSetup()
        }
        val window = requireActivity().window
        // Saved before the switch to SOFT_INPUT_ADJUST_RESIZE so onDestroy can put the original
        // mode back.
        previousSoftInputMode = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            skipSetup()
        }
    }

    /**
     * Both branches call proceed; the skipRequested branch also resets the flag. Without a host,
     * nothing happens.
     */
    override fun onSetupCompleted() {
        val host = onboardingHost
        if (host != null) {
            if (skipRequested) {
                host.proceed()
                skipRequested = false
                return
            }
            host.proceed()
        }
    }

    override fun onDetach() {
        onboardingHost = null
        super.onDetach()
    }

    /**
     * Loading is turned off and navigation turned on again, so the host is not left blocked; the
     * disposed disposables are then replaced so work added for a later view does not go into the
     * disposed object.
     */
    override fun onDestroyView() {
        hostViewModel.setLoading(false, false)
        super.onDestroyView()
        val setupPresenter = presenter as PersonalCodeSetupPresenter
        setupPresenter.disposables.dispose()
        setupPresenter.disposables = G8.a_2()
        hostViewModel.setNavigationEnabled(true)
        binding = null
    }

    /**
     * Puts back the soft input mode that onCreate saved.
     */
    override fun onDestroy() {
        requireActivity().window.setSoftInputMode(previousSoftInputMode)
        onboardingHost = null
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when activity is not an OnboardingHost. The fragment then shows no skip menu and
        // always uses the default toolbar.
        onboardingHost = activity as? OnboardingHost
    }
}

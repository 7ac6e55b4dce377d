/*
 * Drives a single personal code screen that is reused for many states: settings and onboarding,
 * create, existing, enabled, invalid and forgot. The layout holds one image, a title, an info text
 * and three buttons, and each view-contract callback fills it with its own strings, button
 * visibilities and analytics event. onViewCreated sets up the host toolbar, either standalone or
 * hosted by a BindCallbacks activity, then seeds the OnboardingPresenter's flags and starts the
 * getPersonalCode request. The presenter's onStatus and onStatusError handlers react to its
 * result. binding exists only between onCreateView and onDestroyView, and every state method
 * dereferences it with !!.
 */
package nb.features.authentication.personalcode.view

import app.analytics2.Analytics
import app.auth.token.AuthContextType
import base.Presenter
import bindings.PersonalCodeOverviewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.R as NccR
import com.cydalia.ncc.SnackbarBuilder
import app.compose.core.ComposeUtils
import contract.PersonalCodeOverviewView
import app.enrolment2.OnboardingPresenter
import app.callbacks5.BindCallbacks
import app.handlers.MultiActionFunction
import app.meeting.booking.PersonalCodeClickListener
import app.ui.listeners2.ContextClickListener
import app.ui.listeners2.MultiTargetClickListener
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.authentication.R
import nb.features.onboarding.R as OnboardingR
import org.koin.android.ext.android.get
import session.SessionManager
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui.util.NavigationViews
import util.resolveThemeResourceId

/**
 * The presenter comes from createPresenter, and onViewCreated casts it to OnboardingPresenter, so
 * the two must stay in step.
 */
class PersonalCodeOverviewFragment : BaseMvpFragment<PersonalCodeOverviewView, Presenter<PersonalCodeOverviewView>>(), PersonalCodeOverviewView {
    /**
     * Assigned in onCreateView and nulled in onDestroyView; any state callback that arrives
     * outside that window throws a NullPointerException on binding!!.
     */
    var binding: PersonalCodeOverviewBinding? = null

    /**
     * Resolved through Koin's get() when the fragment is constructed, not lazily.
     */
    val userProfile: SessionManager = get()
    val variant: AppVariant = get()

    /**
     * Equivalent to setRefreshing(false), since that method forwards to setBadgeCount(active,
     * false); it runs before super.onPause.
     */
    override fun onPause() {
        hostViewModel.setBadgeCount(false, false)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes two colours: the top navigation item colour, and the colour behind the theme
        // attribute actionBarBg, resolved against the current theme.
        hostViewModel.setCounterRange(requireContext().getColor(NccR.color.ncc_topnavi_item), requireContext().getColor(resolveThemeResourceId(requireContext(), UiToolkitR.attr.actionBarBg)))

        // A null hostListener means the activity is not a BindCallbacks, so the screen is
        // standalone and gets a back button. Otherwise it is hosted, so navigation is hidden,
        // actions are shown and the login subtitle is used.
        if (hostListener == null) {
            hostViewModel.showBackButton()
        } else {
            val activity = requireActivity()
            hostViewModel.showActions()
            hostViewModel.hideToolbarNavigation()
            ActivityUtils.applyDefaultStatusBarAppearance(activity)
            // Safe to dereference because onCreateView has already built the binding. Clearing the
            // background lets the host's drawable show through.
            binding!!.layout.background = null
            hostViewModel.setSubtitleIds(UiToolkitR.string.PersonalCode_Login_Title, 0)
            hostViewModel.setMaxProgress(OnboardingR.drawable.solo_background)
        }

        // Throws ClassCastException if createPresenter ever returns a different Presenter type.
        val onboardingPresenter = presenter as OnboardingPresenter
        val hostPresent = hostListener != null
        val issuer = userProfile.issuer
        onboardingPresenter.apply {
            onboardingRequired = hostPresent
            // && binds tighter than ||, so this is true whenever variant.id() is not 3. For id 3
            // it is true only if issuer is non-null and contains "cydalia": for example, id 3 with
            // a null issuer gives false.
            loggedIn = variant.id() == 3 && issuer != null && issuer.contains("cydalia") || variant.id() != 3

            // Check login list for presence of personal code
            rememberMeChecked = authUtils.hasEnrolment(AuthContextType.PERSONAL_CODE)
            // Set from whether a BIOMETRIC enrolment exists, alongside the personal code check
            // above.
            trustedAppsEnabled = authUtils.hasEnrolment(AuthContextType.BIOMETRIC)

            // Inside apply, view is the presenter's view. Refreshing is switched on before the
            // request starts, so the badge counter shows activity while it runs.
            this.view.setRefreshing(true)
            // The subscription is kept in the presenter's disposables. A success goes to onStatus
            // and an error to onStatusError.
            disposables.add(managementService.getPersonalCode().subscribe({ onStatus(it) }, { onStatusError(it) }))
        }
    }

    /**
     * Settings "enabled" state: both the change and disable buttons are active and the forgot
     * button is removed. Like most states, it ends with setPositiveListener(null), so a click
     * carries no extra arguments.
     */
    override fun showLoading() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-enabled")
        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Title))

        // A flavor() of 1 selects the _BB variant of the info text; any other value uses the plain
        // string. The same switch recurs in most states below.
        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Button_Change))
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Button_Disable))
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Settings "create" state with the positive button shown but disabled. It also logs and shows
     * the invalid-credentials snackbar on every call.
     */
    override fun hideLoading() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-create")
        hostViewModel.setSubtitleIds(UiToolkitR.string.PersonalCode_Onboarding_Title_Use, 0)
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Info))
        }

        val buttonText = requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Button_Yes)
        // Sets the button directly rather than through setPositiveButton, which would enable it
        // and make it clickable.
        binding!!.positiveButton.apply {
            text = buttonText
            visibility = View.VISIBLE
            isEnabled = false
            isClickable = false
        }
        hideNegativeButton()
        hideForgotButton()
        // The listener is still attached, but the button cannot be tapped while disabled.
        setPositiveListener(null)
        showInvalidCredentialsError()
    }

    /**
     * Settings "forgot secondary" state, offering only the reset button.
     */
    override fun showEmpty() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-forgot-secondary")
        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Forgot_Secondary_Title))
        setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Forgot_Secondary_Info))
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Reset_Button))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Settings "enabled but invalid" state: the change button remains, and there is no disable
     * option.
     */
    override fun showContent() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-enabled-invalid")
        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Invalid_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Invalid_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Invalid_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Enabled_Button_Change))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Same texts and event as hideLoading, but the positive button is enabled and no error
     * snackbar is shown.
     */
    override fun showRetry() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-create")
        hostViewModel.setSubtitleIds(UiToolkitR.string.PersonalCode_Onboarding_Title_Use, 0)
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Button_Yes))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * The three constructor dependencies come from Koin; the concrete type must stay
     * OnboardingPresenter because onViewCreated casts to it.
     */
    override fun createPresenter(): Presenter<PersonalCodeOverviewView> = OnboardingPresenter(
            get(),
            get(),
            get()
    )

    /**
     * Settings "existing secondary invalid" state, using onboarding info and button strings.
     */
    override fun clearSelection() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-existing-secondary-invalid")
        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Secondary_Invalid_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Secondary_Invalid_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Secondary_Invalid_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Secondary_Invalid_Button))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Uses INVISIBLE so the views keep their space, then asks the hosting activity to unbind. A
     * standalone screen is left blank.
     */
    override fun showHeader() {
        binding!!.image.visibility = View.INVISIBLE
        binding!!.title.visibility = View.INVISIBLE
        binding!!.info.visibility = View.INVISIBLE
        binding!!.positiveButton.visibility = View.INVISIBLE
        binding!!.negativeButton.visibility = View.INVISIBLE
        binding!!.forgotButton.visibility = View.INVISIBLE

        hostListener?.onUnbind()
    }

    /**
     * Settings "existing secondary" state. It is one of the states that shows the forgot button.
     */
    override fun refreshList() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-existing-secondary")

        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Secondary_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Secondary_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Secondary_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Secondary_Button_Yes))
        hideNegativeButton()
        showForgotButton()
        // A click on the positive button then carries "existing" = "true". Only the existing
        // states pass this bundle.
        setPositiveListener(Bundle().apply { putString("existing", "true") })
    }

    override fun showBanner() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-forgot")

        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Forgot_Title))
        setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Forgot_Info))
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Reset_Button))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Re-enables the button and resets its text, because hideForgotButton leaves it GONE.
     */
    fun showForgotButton() {
        binding!!.forgotButton.apply {
            text = requireContext().getString(UiToolkitR.string.PersonalCode_Forgot_Button)
            visibility = View.VISIBLE
            isEnabled = true
            isClickable = true
        }
    }

    /**
     * Always makes the button visible, enabled and clickable, whatever state it was left in.
     */
    fun setNegativeButton(text: String?) {
        binding!!.negativeButton.apply {
            this.text = text
            visibility = View.VISIBLE
            isEnabled = true
            isClickable = true
        }
    }

    /**
     * Always enables the button, undoing the disabled state set by hideLoading or openSettings.
     */
    fun setPositiveButton(text: String?) {
        binding!!.positiveButton.apply {
            this.text = text
            visibility = View.VISIBLE
            isEnabled = true
            isClickable = true
        }
    }

    /**
     * Settings "existing invalid" state; only the positive button is offered.
     */
    override fun hideBanner() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-existing-invalid")

        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Invalid_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Invalid_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Invalid_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Invalid_Button))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Re-evaluated on every access from the current activity. It is null when the fragment is
     * detached or the activity is not a BindCallbacks, and that null decides between hosted and
     * standalone behaviour.
     */
    val hostListener: BindCallbacks?
        get() {
            val activity = activity
            return if (activity is BindCallbacks) {
                activity as BindCallbacks
            } else {
                null
            }
        }

    /**
     * Hides the same six views as showHeader but does not notify the host.
     */
    fun hideAllButtons() {
        binding!!.run {
            image.visibility = View.INVISIBLE
            title.visibility = View.INVISIBLE
            info.visibility = View.INVISIBLE
            positiveButton.visibility = View.INVISIBLE
            negativeButton.visibility = View.INVISIBLE
            forgotButton.visibility = View.INVISIBLE
        }
    }

    /**
     * GONE collapses the button's space, unlike the INVISIBLE used by showHeader.
     */
    fun hideForgotButton() {
        binding!!.forgotButton.visibility = View.GONE
    }

    fun hideNegativeButton() {
        binding!!.negativeButton.visibility = View.GONE
    }

    /**
     * Onboarding "forgot" state: reset plus skip.
     */
    override fun enableActions() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-onboarding-forgot")

        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Forgot_Title))
        setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Forgot_Info))
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Reset_Button))
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Button_Skip))
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Makes the view visible as well, because showHeader may have hidden it.
     */
    fun setInfoText(text: String?) {
        binding!!.info.apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    /**
     * Onboarding "create" state. It does not touch the subtitle, unlike the settings states.
     */
    override fun disableActions() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-onboarding-create")
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Title))
        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Button_Yes))
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Button_Skip))
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * In the hosted case the login subtitle set in onViewCreated is kept.
     */
    fun setManageTitleIfNoHost() {
        if (hostListener == null)
            hostViewModel.setSubtitleIds(UiToolkitR.string.PersonalCode_Onboarding_Title_Manage, 0)
    }

    /**
     * Replaces whatever listener the previous state installed, so only the latest state's bundle
     * is used; the 2 is passed through as is.
     */
    fun setPositiveListener(or: Bundle?) {
        binding!!.positiveButton.setOnClickListener(PersonalCodeClickListener(this, or, 2))
    }

    /**
     * Also restores visibility after showHeader or hideAllButtons.
     */
    fun setTitleText(text: String?) {
        binding!!.title.apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    /**
     * Always logs the cause. A hosted screen just unbinds; a standalone one pops its back stack
     * entry and shows an error snackbar.
     */
    override fun showErrorWithCause(e: String?, cause: Throwable?) {
        Analytics.tracker.logException(cause, "personalcode_enrollment_error", e)
        if (hostListener != null) {
            hostListener?.onUnbind()
            return
        }

        // Popping the back stack after the state has been saved would throw IllegalStateException,
        // so nothing further is done.
        if (isStateSaved) {
            return
        }

        val stack = parentFragmentManager
        // Pops only when there is an entry, so the fragment that is the root of the stack is left
        // in place.
        if (stack.backStackEntryCount > 0) {
            stack.popBackStack()
        }
        val root = NavigationViews.getNavigationContentFrame(requireActivity())
        SnackbarBuilder(root, 0).apply {
            useErrorStyle()
            // The localized message is built from the error string e, with error_default as the
            // fallback resource.
            message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), e)
            show()
        }
    }

    /**
     * Onboarding "forgot secondary" state: reset plus skip.
     */
    override fun dismissDialog() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-onboarding-forgot-secondary")
        setManageTitleIfNoHost()
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Forgot_Secondary_Title))
        setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Forgot_Secondary_Info))
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Reset_Button))
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Button_Skip))
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Logs with a null throwable and the fixed reason "invalid_credentials_issuer", then shows the
     * same error snackbar as showErrorWithCause; unlike that method, it does not check
     * isStateSaved.
     */
    fun showInvalidCredentialsError() {
        Analytics.tracker.logException(null, "personalcode_enrollment_error", "invalid_credentials_issuer")
        val root = NavigationViews.getNavigationContentFrame(requireActivity())

        SnackbarBuilder(root, 0).apply {
            useErrorStyle()
            message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), "invalid_credentials_issuer")
            show()
        }
    }

    /**
     * Onboarding "existing" state: shows the forgot button and passes the existing bundle, as
     * resetState does.
     */
    override fun navigateBack() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-onboarding-existing")

        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Title))
        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Button_Yes))
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Button_Skip))
        showForgotButton()
        setPositiveListener(Bundle().apply { putString("existing", "true") })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to MultiActionFunction kind 3. The callback is registered with this
        // fragment as owner.
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this) { MultiActionFunction(3, this@PersonalCodeOverviewFragment).invoke(this) }
    }

    /**
     * Onboarding version of hideLoading: the create texts with a disabled positive button, a skip
     * button and the invalid-credentials snackbar.
     */
    override fun openSettings() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-onboarding-create")

        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Title))

        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Info))
        }
        val buttonText = requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Create_Button_Yes)
        binding!!.positiveButton.apply {
            text = buttonText
            visibility = View.VISIBLE
            isEnabled = false
            isClickable = false
        }
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Button_Skip))
        hideForgotButton()
        setPositiveListener(null)
        showInvalidCredentialsError()
    }

    /**
     * Builds the binding by hand. Each child is looked up in turn, and id always holds the last id
     * tried, so a failure reports the first missing view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.personal_code_overview_fragment, container, false)
        var id = R.id.personal_code_overview
        val layout = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (layout != null) {
            id = R.id.personal_code_overview_forgot_button
            val forgotButton = ViewBindings.findChildViewById<NccButton>(view, id)
            if (forgotButton != null) {
                id = R.id.personal_code_overview_image
                val image = ViewBindings.findChildViewById<ImageView>(view, id)
                if (image != null) {
                    id = R.id.personal_code_overview_info
                    val info = ViewBindings.findChildViewById<TextView>(view, id)
                    if (info != null) {
                        id = R.id.personal_code_overview_negative_button
                        val negativeButton = ViewBindings.findChildViewById<NccButton>(view, id)
                        if (negativeButton != null) {
                            id = R.id.personal_code_overview_positive_button
                            val positiveButton = ViewBindings.findChildViewById<NccButton>(view, id)
                            if (positiveButton != null) {
                                id = R.id.personal_code_overview_title
                                val title = ViewBindings.findChildViewById<TextView>(view, id)
                                if (title != null) {
                                    // The inflated root must be a ScrollView, or this cast throws.
                                    binding = PersonalCodeOverviewBinding(view as ScrollView, layout, forgotButton, image, info, negativeButton, positiveButton, title)
                                    // The negative and forgot listeners are set once here, while
                                    // the positive listener is replaced by each state through
                                    // setPositiveListener.
                                    negativeButton.setOnClickListener(MultiTargetClickListener(5, this))
                                    binding!!.forgotButton.setOnClickListener(ContextClickListener(this, 1))
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the info view is absent, the chain stops with id equal to
        // personal_code_overview_info, and that resource name appears in the exception.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * Onboarding "existing invalid" state: reset plus skip.
     */
    override fun scrollToTop() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-onboarding-existing-invalid")
        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Invalid_Title))
        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Invalid_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Existing_Invalid_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Reset_Button))
        setNegativeButton(requireContext().getString(UiToolkitR.string.PersonalCode_Onboarding_Button_Skip))
        hideForgotButton()
        setPositiveListener(null)
    }

    /**
     * Settings "existing" state: the forgot button is shown and the existing bundle is passed.
     */
    override fun resetState() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-existing")
        hostViewModel.setSubtitleIds(UiToolkitR.string.PersonalCode_Onboarding_Title_Use, 0)

        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Title))
        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Existing_Button_Yes))
        hideNegativeButton()
        showForgotButton()
        setPositiveListener(Bundle().apply { putString("existing", "true") })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view hierarchy is not held past its lifetime; later state
        // calls will fail on binding!!.
        binding = null
    }

    override fun setRefreshing(active: Boolean) {
        // Drives the host's badge flag from the active value, with the second argument always
        // false.
        hostViewModel.setBadgeCount(active, false)
    }

    /**
     * Shows a full-screen success dialog rather than a snackbar, and only while the state is not
     * saved; otherwise it only records the event.
     */
    override fun showSnackbar() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-disable-complete")

        if (!isStateSaved) {
            val text = requireContext().getString(UiToolkitR.string.PersonalCode_Disable_Success_Info)
            val icon = UiToolkitR.drawable.uitk_ok

            val dialog = NccFullScreenIconDialog()
            val dialogArguments = Bundle()
            dialogArguments.putInt("dialog_icon", icon)
            dialogArguments.putString("dialog_text", text)
            dialogArguments.putString("confirmation_dialog_request_key", null)
            dialog.arguments = dialogArguments
            // Registered before show, with this fragment as lifecycle owner, so the dialog's
            // result pops the back stack immediately once it arrives.
            parentFragmentManager.setFragmentResultListener("nccFullScreenConfirmation", this) { _, _ ->
                parentFragmentManager.popBackStackImmediate()
            }
            dialog.show(parentFragmentManager, "PersonalCodeOverviewConfirmationDialog")
        }
    }

    /**
     * Settings "create secondary" state with only the positive button.
     */
    override fun finishScreen() {
        EventUtils.sendEventWithDefaults(this, "/personalcode-enrollment-moremenu-create-secondary")
        hostViewModel.setSubtitleIds(UiToolkitR.string.PersonalCode_Onboarding_Title_Use, 0)

        binding!!.image.visibility = View.VISIBLE
        setTitleText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Secondary_Title))
        if (1 == variant.flavor()) {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Secondary_Info_BB))
        } else {
            setInfoText(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Secondary_Info))
        }
        setPositiveButton(requireContext().getString(UiToolkitR.string.PersonalCode_Settings_Create_Secondary_Button_Yes))
        hideNegativeButton()
        hideForgotButton()
        setPositiveListener(null)
    }
}

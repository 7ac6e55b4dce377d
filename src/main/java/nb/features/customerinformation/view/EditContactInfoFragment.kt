/*
 * Edits a customer's email and mobile number in one of two modes, chosen by the
 * SHOULD_SHOW_SPLIT_CONTACT_INFO argument. In split mode it renders a Compose phone or email
 * screen backed by ContactInfoViewModel. ViewModelObserverLauncher collects that view model's
 * signing-order and consent flows and routes them into showMessage and showContactInfo. Otherwise
 * it inflates an XML form, re-checks the save button on every field change through
 * updateSaveState, and hands loading and submission to a ContactUpdatePresenter; the
 * ContactInfoView overrides below update that form. Both modes start SigningActivity through
 * signingLauncher and send its result code back to whichever of view model or presenter is active.
 */
package nb.features.customerinformation.view

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.fragment.BaseMvpFragment
import com.google.android.material.snackbar.Snackbar
import com.cydalia.ncc.ConfirmDialogFragment
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import app.ui6.ResourceStringProvider
import common.bind
import app.profile2.CountryCodeLists
import consent3.ConsentItem
import app.contact2.ContactUpdatePresenter as ContactInfoPresenter
import app.compose5.ContactInfoView
import app.compose5.EditEmailScreen
import app.compose5.PhoneNumberScreen
import countrycode.dialCode
import databinding.EditContactInfoBinding
import dialog.create
import host.ContactInfoHost
import kotlinx.coroutines.launch
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.replace
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.authentication.signing.SigningActivity
import nb.features.customerconsent.view.CustomerConsentInfoFragment
import nb.features.customerinformation.R
import app.callbacks3.ThunkDispatcher
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import customer.SigningOrder
import app.analytics2.ScreenInfo
import app.ui.util.ErrorMessages
import app.ui.util.NavigationViews
import util.getStatusBarHeight
import app.ui.util.navigateBack
import app.ui.util.sendEventWithDefaults
import app.ui.util.setOnTextChanged
import app.contactinfo.viewmodel.ContactInfoViewModel
import kotlin.math.roundToInt
import faq.model.common.uitoolkit.R as UiR
import app.appbar.appBar

class EditContactInfoFragment : BaseMvpFragment<ContactInfoView, Presenter<ContactInfoView>>(), ContactInfoView, ScreenInfo {
    
    /**
     * Implemented by a hosting activity that must learn when this screen closes. It is called from
     * hideLoading, from the confirmation dialog result in closeSheet, and by ConsentInfoCollector
     * when a result has no consent item.
     */
    interface ContactInfoCloseListener {
        fun onContactInfoClosed()
    }

    private val config: AppVariant by inject()
    /**
     * Koin creates this lazily on first access, with parameters produced by a ThunkDispatcher
     * invoked with this fragment and cast to ParametersHolder.
     */
    val viewModel: ContactInfoViewModel by viewModel { ThunkDispatcher(13, this).invoke() as ParametersHolder }
    /**
     * Set when save is tapped and cleared in submitUpdate; while it is true, setLoading keeps the
     * save button disabled whatever it is passed.
     */
    var submitting = false
    private var snackbar: Snackbar? = null
    /**
     * Holds the form views only from onCreateView to onDestroyView. In split mode it is never
     * assigned, so any binding access there throws.
     */
    private var _binding: EditContactInfoBinding? = null
    val binding: EditContactInfoBinding
        get() = _binding ?: throw IllegalStateException()
    var isOnboardingFlow = false
    /**
     * createPresenter can only switch this to true, from the same argument or the onboarding flag,
     * before passing it to the presenter.
     */
    private var allowReconfirmExistingInfo =
        arguments?.getBoolean("edit_contact_info_allow_reconfirm_existing_info", false) ?: false
    private var isSplitContactInfo: Boolean = false
    private lateinit var signingLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment result API hands a stored result to a newly set listener. Clearing first
        // keeps a stale result from running hideLoading and leaving the screen at once.
        parentFragmentManager.clearFragmentResult("CustomerConsentInfoFragment")
        setFragmentResultListener("CustomerConsentInfoFragment") { _, _ ->
            hideLoading()
        }

        isSplitContactInfo = arguments?.getBoolean("SHOULD_SHOW_SPLIT_CONTACT_INFO", false) ?: false

        if (isSplitContactInfo) {
            // Registration must happen before the fragment starts, which onCreateView satisfies.
            // Both branches assign signingLauncher before returning; in split mode the result code
            // goes to the view model.
            signingLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                viewModel.onSigningResult(result.resultCode)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle starts the observers each time the view lifecycle reaches
                // CREATED and cancels them when it drops below, so no collector outlives the view.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    ViewModelObserverLauncher(this@EditContactInfoFragment).start(this)
                }
            }

            // Returns a Compose view instead of the XML form. The remembered flag is read once and
            // kept across recompositions, and it picks the phone number screen or the email
            // screen.
            return content {
                val isEditingPhoneNumber = remember {
                    arguments?.getBoolean("EDITING_PHONE_NUMBER", false) ?: false
                }
                if (isEditingPhoneNumber) {
                    // The same code lists as the form's country code sheet (world codes of at most
                    // four characters).
                    PhoneNumberScreen(
                        nordicCountryCodes = CountryCodeLists.nordicCodes,
                        restOfTheWorldCountryCodes = CountryCodeLists.worldCodes.filter { it.length <= 4 },
                        viewModel = viewModel,
                    )
                } else {
                    EditEmailScreen(viewModel = viewModel)
                }
            }
        }

        signingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            (presenter as ContactInfoPresenter).onSigningResult(result.resultCode)
        }

        with(inflater.inflate(R.layout.edit_contact_info_fragment, container, false)) {
            val customerEmail = findNonNull<NccInputField>(R.id.customer_email)
            val customerInfo = findNonNull<LceContainerLayout>(R.id.customer_info)
            findNonNull<LinearLayout>(R.id.customer_info_mobile_layout)
            findNonNull<NccActivityIndicator>(R.id.customer_info_spinner)
            val countryCode = findNonNull<NccInputField>(R.id.customer_mobile_country_code)
            val mobileNumber = findNonNull<NccInputField>(R.id.customer_mobile_number)
            val customerName = findNonNull<TextView>(R.id.customer_name)
            findNonNull<NccError>(R.id.generic_error)
            findNonNull<ImageView>(R.id.page_image)
            val saveButton = findNonNull<NccButton>(R.id.save_contact_details)
            // The layout root must be a ScrollView, or this cast throws.
            val views = EditContactInfoBinding(
                root = this as ScrollView,
                customerEmail = customerEmail,
                customerInfo = customerInfo,
                countryCode = countryCode,
                mobileNumber = mobileNumber,
                customerName = customerName,
                saveButton = saveButton
            )

            _binding = views
            return binding.root
        }
    }

    /**
     * Fails with the view's resource name when the id is absent, so a layout missing a required
     * view breaks at inflation rather than on later use.
     */
    private fun <T : View> View.findNonNull(@IdRes id: Int): T =
        ViewBindings.findChildViewById(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isSplitContactInfo) {
            val title = if (arguments?.getBoolean("EDITING_PHONE_NUMBER", false) == true) getString(UiR.string.G_PhoneNumber) else getString(UiR.string.G_Email_Address)
            val bar = appBar
            bar.configureCompact()
            bar.setTitle(title)
        } else {
            // when onboarding flow, push the image below the status bar
            if (isOnboardingFlow) {
                val statusBarHeight = getStatusBarHeight(requireContext().resources)
                val pageImage = view.findViewById<View>(R.id.page_image)
                val layoutParams = pageImage.layoutParams as ViewGroup.MarginLayoutParams
                // COMPLEX_UNIT_PX returns the pixel value unchanged, so a 63 px status bar gives a
                // 63 px top margin. The params are assigned back so the layout picks up the new
                // margin.
                layoutParams.topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX,
                    statusBarHeight.toFloat(),
                    resources.displayMetrics
                ).roundToInt()
                pageImage.layoutParams = layoutParams
            }

            val bar = appBar
            bar.configureDefault()
            bar.setTitle(getString(UiR.string.ProfileTab_Edit_Title))
            binding.customerInfo.setState(LceContainerLayout.ViewState.CONTENT)
            // Country code edits trigger the save check only when config.id is non-zero; email and
            // number edits always trigger it.
            if (config.id != 0) {
                binding.countryCode.input.bind { updateSaveState() }
            }
            binding.customerEmail.setOnTextChanged { updateSaveState() }
            binding.mobileNumber.setAccessibilityTalkBackReadCharByChar(true)
            binding.mobileNumber.setOnTextChanged { updateSaveState() }
            // Done on the mobile number field submits only when save is already enabled, and
            // returns true to consume the action; other actions fall through.
            binding.mobileNumber.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && binding.saveButton.isEnabled) {
                    binding.saveButton.performClick()
                    return@setOnEditorActionListener true
                }
                false
            }
            // submitting is set before setLoading(false), so the button stays disabled until
            // submitUpdate clears it. A coroutine moves accessibility focus to the button after a
            // pause, and the country code is sent without its plus, so +47 becomes 47.
            binding.saveButton.setOnClickListener {
                submitting = true
                setLoading(false)
                viewLifecycleOwner.lifecycleScope.launch {
                    SendAccessibilityEventDelayed(this@EditContactInfoFragment).run()
                }
                (presenter as ContactInfoPresenter).submitContactChange(
                    binding.mobileNumber.textString,
                    binding.countryCode.textString.removePrefix("+"),
                    binding.customerEmail.textString
                )
            }
            updateSaveState()

            childFragmentManager.setFragmentResultListener("request_key", this) { _, _ ->
                updateSaveState()
            }

            val presenter = presenter as ContactInfoPresenter
            val stringProvider = ResourceStringProvider(resources)
            presenter.stringProvider = stringProvider

            // After recreation the form is refilled only when all four saved keys are present. If
            // any key is missing, nothing is refilled and loadContactInfo is not called either.
            if (savedInstanceState != null) {
                savedInstanceState.getString("phoneNumber")?.also { phoneNumber ->
                    savedInstanceState.getString("email")?.also { email ->
                        savedInstanceState.getString("countryCode")?.also { countryCode ->
                            savedInstanceState.getString("name")?.also { name ->
                                presenter.view.submitContactInfo(phoneNumber, countryCode, email, name)
                            }
                        }
                    }
                }
            } else {
                presenter.loadContactInfo()
            }
        }
    }

    /**
     * Split mode saves no form state here. The country code is stored without its plus, for
     * example +46 as 46, and submitContactInfo adds the plus back on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (isSplitContactInfo) {
            return
        }

        _binding?.apply {
            outState.putString("email", customerEmail.textString)
            outState.putString("phoneNumber", mobileNumber.textString)
            outState.putString("countryCode", countryCode.textString.removePrefix("+"))
            outState.putString("name", customerName.text.toString())
        }
    }

    /**
     * The binding is cleared before super, so later form access throws instead of touching dead
     * views. Any snackbar still showing is dismissed.
     */
    override fun onDestroyView() {
        _binding = null
        snackbar?.dismiss()
        snackbar = null
        super.onDestroyView()
    }

    /**
     * Puts the error text on the email field; updateSaveState uses this for a non-empty email that
     * fails validation.
     */
    override fun showTitle(@StringRes id: Int) {
        binding.customerEmail.setError(id)
    }

    override fun showErrorMessage(@StringRes id: Int) {
        binding.mobileNumber.setError(id)
    }

    /**
     * Clears only the email field's error, which updateSaveState does when the email is empty or
     * valid.
     */
    override fun showNetworkError() {
        binding.customerEmail.clearError()
    }

    override fun clearErrors() {
        binding.mobileNumber.clearError()
    }

    /**
     * When both the onboarding argument and isOnboardingFlow are true, the host is told this step
     * is done. Otherwise submitting is reset, the save button is re-enabled, and an error snackbar
     * shows text that ErrorMessages builds from the default error string and the given error.
     */
    override fun submitUpdate(error: String?, onboarding: Boolean) {
        if (onboarding && isOnboardingFlow) {
            (activity as? ContactInfoHost)?.onContactInfoDone()
        } else {
            submitting = false
            setLoading(true)
            val builder = SnackbarBuilder(
                NavigationViews.getNavigationContentFrame(requireActivity()),
                0
            )
            builder.asError()
            builder.text = ErrorMessages.getLocalizedError(UiR.string.error_default, requireContext(), error)
            snackbar = builder.show()
        }
    }

    /**
     * Leaves the screen and notifies the activity through whichever of ContactInfoCloseListener
     * and ContactInfoHost it implements. It runs when a CustomerConsentInfoFragment result
     * arrives.
     */
    override fun hideLoading() {
        navigateBack(this)
        (activity as? ContactInfoCloseListener)?.onContactInfoClosed()

        val contactInfoHost = activity as? ContactInfoHost
        contactInfoHost?.onContactInfoDone()
    }

    /**
     * Enabled only when loading is true and no submit is in flight, so setLoading(true) during a
     * submit still leaves the button disabled.
     */
    override fun setLoading(loading: Boolean) {
        binding.saveButton.isEnabled = loading && !submitting
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.customerInfo.setState(if (enabled) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * Sets the country code and number only when both are non-empty, adding a plus so 47 shows as
     * +47. Otherwise the country code falls back to config.dialCode and the number field is left
     * untouched. An empty email leaves the email field untouched.
     */
    override fun submitContactInfo(
        phoneNumber: String,
        countryCode: String,
        email: String,
        name: String
    ) {
        val b = binding
        b.customerName.text = name
        if (phoneNumber.isNotEmpty() && countryCode.isNotEmpty()) {
            b.countryCode.setText("+$countryCode")
            b.mobileNumber.setText(phoneNumber)
        } else {
            b.countryCode.setText(config.dialCode)
        }
        if (email.isNotEmpty()) {
            b.customerEmail.setText(email)
        }
    }

    override fun getUrl(): String? = null

    override fun getCategory(): String = "/profile-tab/update-customer-info"

    override fun getText2(): CharSequence? = null

    /**
     * Also sets isOnboardingFlow, which submitUpdate and onViewCreated read. The presenter gets
     * eight Koin-resolved dependencies plus the reconfirm flag, and onboarding always turns that
     * flag on.
     */
    override fun createPresenter(): Presenter<ContactInfoView> {
        arguments?.also { args ->
            if (args.getBoolean("edit_contact_info_allow_reconfirm_existing_info", false)) {
                allowReconfirmExistingInfo = true
            }
            isOnboardingFlow = args.getBoolean("IS_ONBOARDING_FLOW", false)
            if (isOnboardingFlow) {
                allowReconfirmExistingInfo = true
            }
        }
        return ContactInfoPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            allowReconfirmExistingInfo
        )
    }

    override fun closeSheet() {
        // After state is saved, showing the dialog would make its fragment transaction throw, so
        // the prompt and the analytics event are both skipped then.
        if (!isStateSaved) {
            // The listener is registered before the dialog is shown, and the dialog's arguments
            // carry dialog_email as its request key. Its result therefore reaches this listener.
            parentFragmentManager.setFragmentResultListener("dialog_email", this) { _, _ ->
                (activity as? ContactInfoCloseListener)?.onContactInfoClosed()
                val contactInfoHost = activity as? ContactInfoHost
                contactInfoHost?.onContactInfoDone()
            }

            val message = getString(UiR.string.ProfileTab_Confirmation)
            val icon = UiR.drawable.uitk_ok
            ConfirmDialogFragment().apply {
                arguments = create("dialog_icon",
                    "dialog_text",
                    message,
                    icon).also {
                    it.putString("confirmation_dialog_request_key", "dialog_email")
                }
            }.show(parentFragmentManager, "CustomerContactInfoUpdated")

            sendEventWithDefaults("/profile-tab/contact-info-updated-prompt")
        }
    }

    override fun showContactInfo(consentInfo: ConsentItem) {
        // Replaces the current screen in the parent manager with the consent screen for this item,
        // and tells it not to call the onboarding callback.
        parentFragmentManager.replace(CustomerConsentInfoFragment().apply { arguments = bundleOf("customerConsentInfo" to consentInfo, "shouldCallOnboardingCallback" to false) })
    }

    /**
     * Hides the app bar and starts signing for the order's id. The outcome comes back through the
     * signingLauncher callback registered in onCreateView.
     */
    override fun showMessage(signingOrderId: SigningOrder) {
        appBar.dismiss()
        signingLauncher.launch(SigningActivity.createIntent(context, signingOrderId.signingOrderId))
    }

    /**
     * If the presenter is enabled and all three fields match its stored values with email and
     * number non-empty, the button is enabled and validation is skipped. Otherwise each field
     * shows or clears its error, and the button is enabled only when both values are valid and at
     * least one field differs. For example, changing +47 to +46 with a valid email and number
     * enables it.
     */
    fun updateSaveState() {
        val b = binding
        val presenter = presenter as ContactInfoPresenter
        val email = b.customerEmail.textString
        val phoneNumber = b.mobileNumber.textString
        val countryCode = b.countryCode.textString
            .removePrefix("+")
        val hasEmail = email.isNotEmpty()
        val hasPhoneNumber = phoneNumber.isNotEmpty()
        val view = presenter.view
        if (presenter.enabled &&
            presenter.email == email && hasEmail &&
            presenter.phoneNumber == phoneNumber && hasPhoneNumber &&
            presenter.phoneCountryCode == countryCode
        ) {
            view.setLoading(true)
            return  // Not a change
        }
        if (email.isNotEmpty() && !presenter.emailValidator.isValidEmail(email)) {
            view.showTitle(UiR.string.CustomerContactInfo_UpdateEmail_TextError)
        } else {
            view.showNetworkError()
        }
        // A leading zero gets its own message before the general validator runs, so 0123 shows
        // that message whatever isValidPhone would return.
        if (phoneNumber.startsWith('0')) {
            view.showErrorMessage(UiR.string.CustomerContactInfo_PhoneNumber_Started_With_0)
        } else if (!presenter.phoneNumberValidator.isValidPhone(phoneNumber)) {
            view.showErrorMessage(UiR.string.CustomerContactInfo_UpdatePhone_TextError)
        } else {
            view.clearErrors()
        }
        val isValidEmail = presenter.emailValidator.isValidEmail(email)
        val isValidPhone = presenter.phoneNumberValidator.isValidPhone(phoneNumber)
        // true when nothing differs from the stored contact info
        val hide = (presenter.email != email ||
                presenter.phoneNumber != phoneNumber ||
                presenter.phoneCountryCode != countryCode).not()
        view.setLoading(isValidEmail && isValidPhone && !hide)
    }
}

package app.ui5

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.agreements.model.Agreement
import app.auth.login.LoginPresenter2
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.authentication.ValidationRequest
import app.session2.AvailabilityGate
import app.signin.binding.SigningLayoutBinding
import app.signin.binding.SigningScrollBinding
import auth.session.AuthSession
import nb.features.authentication.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin

/**
 * Shows a sign-in under way: it starts the identification with the method and user id it is
 * given ("method", "username", "personal_code") or, given an "agreement" and a resume "code",
 * finishes the sign-in to that agreement. While the identification runs it shows the status, an
 * OTP challenge with its response field, or the QR code; the outcome goes to the host activity
 * ([LoginBaseFragment.LoginBaseListener], [Listener]).
 */
class LoginStatusFragment : LoginBaseFragment(), CodeEntryView {

    /** What the host activity is told besides the outcome of the sign-in. */
    interface Listener {
        /** The user has several agreements: the host lets the user pick one. */
        fun onAgreementsChosen(authMethod: AuthMethod, agreements: List<Agreement>, resumeCode: String?)
    }

    override fun getCategory(): String = "/login/status"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    @JvmField
    var binding: SigningScrollBinding? = null

    /** Valid only between onCreateView and onDestroyView. */
    fun getBinding(): SigningScrollBinding = checkNotNull(binding)

    /**
     * Whether an identification handed to the external identification app is under way; cleared
     * when that app's result comes back, whatever the result.
     */
    var nasaOngoing = false

    private val loginPresenter: LoginPresenter2
        get() = presenter as LoginPresenter2

    override fun createPresenter(): LoginPresenter2 = LoginPresenter2(
        get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        getKoin().getOrNull(),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scrollView = inflater.inflate(R.layout.auth_status_login_fragment, container, false) as ScrollView
        val binding = SigningScrollBinding(scrollView, SigningLayoutBinding.bind(scrollView.getChildAt(0)))
        this.binding = binding
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val signing = getBinding().signingBinding
        signing.cancelButton.setOnClickListener { (activity as LoginBaseFragment.LoginBaseListener).onAuthCancelled() }
        signing.okButton.setOnClickListener { submitOtp() }
        signing.okButton.isEnabled = false
        signing.responseCodeInput.getInput().setOnEditorActionListener(InputEditorActionListener(this))
        signing.responseCodeInput.getInput().setOnKeyListener(InputKeyListener(this))
        signing.responseCodeInput.getInput().onFocusChangeListener = InputFieldFocusListener(this, signing.responseCodeInput)

        // A recreated screen goes on with the identification already under way.
        if (savedInstanceState != null) {
            loginPresenter.resumeAuthentication(viewLifecycleOwner)
            return
        }
        val args = requireArguments()
        val method = methodArgument(args) ?: run {
            showCode("no_valid_session")
            return
        }
        val agreement = agreementArgument(args)
        val code = args.getString("code")
        if (agreement != null) {
            // The agreement was picked: the sign-in ends with the resume code for it.
            loginPresenter.sessionManager.storeAid(agreement.id)
            if (code == null) {
                showCode("no_valid_session")
                return
            }
            loginPresenter.serviceManager.signInWithCode(
                method, code, loginPresenter.openIdUtils.codeVerifier, loginPresenter.openIdUtils.redirectUri, loginPresenter,
            )
            return
        }
        loginPresenter.openIdUtils.initialize(
            loginPresenter.variant,
            loginPresenter.features,
            loginPresenter.tokenService,
            AuthSession.FLOW_LOGIN,
            method,
            args.getString("username"),
            null,
            requireContext().packageName,
            AvailabilityGate.isEnabled(requireContext()),
        )
        loginPresenter.startMethod(method, args.getString("personal_code"), viewLifecycleOwner)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Leaves the identification as the cancel button does: the host activity hears that the user cancelled. */
    fun close() {
        (activity as LoginBaseFragment.LoginBaseListener).onAuthCancelled()
    }

    /** Sends the response code typed for the OTP challenge. */
    fun submitOtp() {
        val signing = getBinding().signingBinding
        val responseCode = signing.responseCodeInput.getInput().text?.toString().orEmpty()
        val method = loginPresenter.sessionManager.currentAuthMethod() ?: return
        val sessionId = loginPresenter.sessionResult?.sessionId ?: return
        signing.okButton.isEnabled = false
        hideKeyboard()
        setLoading(true)
        loginPresenter.serviceManager.verifyChallengeResponse(
            method, 1, sessionId, ValidationRequest(responseCode), loginPresenter,
        )
    }

    override fun showTitleResource(title: Int) {
        requireActivity().setTitle(title)
    }

    override fun showMessageResource(message: Int) {
        getBinding().signingBinding.helpText.setText(message)
    }

    override fun showCodeVerification(method: AuthMethod, code: String?, workflowId: String?) {
        val signing = getBinding().signingBinding
        setLoading(false)
        signing.challengeText.text = code
        signing.challengeText.visibility = if (code != null) View.VISIBLE else View.GONE
        signing.otpDeviceContainer.visibility = View.VISIBLE
        signing.responseCodeInput.requestFocus()
    }

    override fun showCodeSent(method: AuthMethod, mobilePhoneNumber: String?) {
        mobilePhoneNumber?.let { showPhoneNumber(it) }
        getBinding().signingBinding.otpDeviceContainer.visibility = View.VISIBLE
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        getBinding().signingBinding.okButton.isEnabled = enabled
    }

    /** The sign-in ended with the error code: the host shows it on the login screen. */
    override fun showCode(code: String?) {
        (activity as LoginBaseFragment.LoginBaseListener).showError(code)
    }

    /**
     * The sign-in ended with the token, which the presenter has stored in the session: the host
     * finishes the login and goes on with the session.
     */
    override fun showError(result: AuthToken) {
        (activity as LoginBaseFragment.LoginBaseListener).onLoginComplete()
    }

    override fun setButtonEnabled(enabled: Boolean) {
        getBinding().signingBinding.cancelButton.isEnabled = enabled
    }

    override fun showCodeOptions(method: AuthMethod, options: List<Agreement>, phoneNumber: String?) {
        (activity as Listener).onAgreementsChosen(method, options, phoneNumber)
    }

    override fun setLoading(enabled: Boolean) {
        getBinding().signingBinding.loadingSpinner.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun hideKeyboard() {
        binding?.signingBinding?.responseCodeInput?.hideKeyboard()
    }

    override fun clearInput() {
        getBinding().signingBinding.responseCodeInput.setText(null)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        val signing = getBinding().signingBinding
        signing.textToBeSignedText.text = phoneNumber
        signing.textToBeSignedText.visibility = View.VISIBLE
    }

    /** Shows where the identification can be done instead of the app: the link and the QR data. */
    override fun showInfoMessage(title: String, text: String) {
        val signing = getBinding().signingBinding
        signing.qrCodeHelpText.text = title
        signing.qrCodeHelpText.visibility = View.VISIBLE
        signing.qrCodeImage.contentDescription = text
    }

    private fun methodArgument(args: Bundle): AuthMethod? = if (Build.VERSION.SDK_INT >= 33) {
        args.getSerializable("method", AuthMethod::class.java)
    } else {
        @Suppress("DEPRECATION")
        args.getSerializable("method") as? AuthMethod
    }

    private fun agreementArgument(args: Bundle): Agreement? = if (Build.VERSION.SDK_INT >= 33) {
        args.getParcelable("agreement", Agreement::class.java)
    } else {
        @Suppress("DEPRECATION")
        args.getParcelable("agreement")
    }
}

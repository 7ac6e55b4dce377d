package app.cards.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import app.actions.DispatchLambda
import app.auth.token.AuthMethod
import app.fragment.BaseMvpFragment
import app.handlers.MultiActionFunction
import app.session2.AvailabilityGate
import app.signin.binding.SigningLayoutBinding
import app.signin.binding.SigningScrollBinding
import app.ui.callbacks.ScreenActionDispatcher2
import app.ui.listeners2.MultiResultCallback
import nb.features.authentication.R
import nb.features.authentication.openid.OpenIdManagementActivity
import org.koin.android.ext.android.get
import signing.AuthMethodPresenter

/**
 * Signs the signable (a signing order id, argument "signable") with the method of the current
 * session. A method with its own app (isAppLogin) signs through OpenIdManagementActivity, whose
 * result [MultiResultCallback] hands back; any other method runs through [AuthMethodPresenter],
 * which drives this screen ([CardsView]). The outcome goes to the host activity as its result
 * ([finishWithResult]): RESULT_OK with "signable" (also as "order_reference") and "code", or a failure
 * code with "error_code".
 */
class SigningFragment : BaseMvpFragment<CardsView, AuthMethodPresenter>(), CardsView {

    /** Set when the identification with [authMethod] is started. */
    var authenticationStarted = false

    /** True while the method's own app signs; cleared by its result. */
    var nasaOngoing = false

    /** The method the signing runs with; null until the screen has read it from the session. */
    var authMethod: AuthMethod? = null

    private var signable: String? = null

    private var binding: SigningScrollBinding? = null

    private val nasaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiResultCallback(this, 1))

    override fun createPresenter(): AuthMethodPresenter =
        AuthMethodPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get())

    /** The method the identification starts with; only called once [authMethod] is set. */
    fun getAuthenticator(): AuthMethod = checkNotNull(authMethod)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scrollView = inflater.inflate(R.layout.auth_status_signing_fragment, container, false) as ScrollView
        binding = SigningScrollBinding(scrollView, SigningLayoutBinding.bind(scrollView.getChildAt(0)))
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val signing = checkNotNull(binding).signingBinding
        signing.cancelButton.setOnClickListener { onCancel() }
        signing.okButton.setOnClickListener { DispatchLambda(7, this).invoke(it) }
        signing.bankIdHelpView.setOnClickListener { MultiActionFunction(5, this).invoke(it) }

        signable = requireArguments().getString("signable")
        val method = presenter.sessionManager.currentAuthMethod()
        if (method == null) {
            finishWithResult(1, "no_valid_session", null)
            return
        }
        authMethod = method
        // A recreated screen waits for the identification already under way.
        if (savedInstanceState != null) return

        if (method.isAppLogin) {
            nasaOngoing = true
            nasaLauncher.launch(
                OpenIdManagementActivity.IntentBuilder.buildIntent(requireContext(), method, null, signable)
            )
            return
        }
        presenter.openIdUtils.initialize(
            presenter.variant,
            presenter.features,
            presenter.tokenService,
            FLOW_SIGNING,
            method,
            null,
            signable,
            requireContext().packageName,
            AvailabilityGate.isEnabled(requireContext()),
        )
        presenter.navigateToSigningMethod()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Ends the screen and its activity with [resultCode]: RESULT_OK carries the signable ([value])
     * and the authorization [code]; any other code carries [value] as the error code.
     */
    fun finishWithResult(resultCode: Int, value: String?, code: String?) {
        val activity = activity ?: return
        val data = Intent()
        if (resultCode == Activity.RESULT_OK) {
            data.putExtra("signable", value)
            // The signed order under the name the first-commit result readers take it by.
            data.putExtra("order_reference", value)
            data.putExtra("code", code)
        } else {
            data.putExtra("error_code", value)
        }
        activity.setResult(resultCode, data)
        activity.finish()
    }

    /** The signing failed without an error code of its own. */
    fun onSigningError() {
        finishWithResult(1, "unknownerror", null)
    }

    override fun showEmpty() {
        setLoading(false)
        val signing = binding?.signingBinding ?: return
        signing.challengeText.visibility = View.GONE
        signing.textToBeSignedText.visibility = View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        binding?.signingBinding?.okButton?.isEnabled = enabled
    }

    override fun showMessage(message: String?) {
        binding?.signingBinding?.helpText?.text = message
    }

    /** The signing failed with the error key. */
    override fun showNote(id: String?) {
        finishWithResult(1, id ?: "unknownerror", null)
    }

    /** The signing method may be used: the identification starts. */
    override fun onComplete() {
        ScreenActionDispatcher2(6, this).invoke()
    }

    /** The preferred signing method cannot sign. */
    override fun showError() {
        finishWithResult(1, "error_signing_method", null)
    }

    /** The identification is complete: the signable goes back with the authorization code. */
    override fun showDialog(accountNumber: String?, message: String?) {
        finishWithResult(Activity.RESULT_OK, signable, message)
    }

    /** Shows the challenge and the text to be signed; OK then starts the signing. */
    override fun showPhoneCall(authMethod: AuthMethod?, phoneAction: String?, message: String?) {
        val signing = binding?.signingBinding ?: return
        setLoading(false)
        signing.challengeText.text = phoneAction
        signing.challengeText.visibility = if (phoneAction != null) View.VISIBLE else View.GONE
        signing.textToBeSignedText.text = message
        signing.textToBeSignedText.visibility = if (message != null) View.VISIBLE else View.GONE
        signing.okButton.isEnabled = true
    }

    /** Shows where the signing can be done instead of this device: the link and the QR data. */
    override fun showCopyText(placeholder: String?, body: String?) {
        val signing = binding?.signingBinding ?: return
        signing.qrCodeHelpText.text = body
        signing.qrCodeHelpText.visibility = View.VISIBLE
        signing.qrCodeImage.contentDescription = placeholder
        signing.qrCodeImage.visibility = View.VISIBLE
    }

    override fun showRetry(method: AuthMethod?, id: String?, reason: String?) {
        finishWithResult(1, reason ?: "unknownerror", null)
    }

    override fun setLoading(keys: Boolean) {
        binding?.signingBinding?.loadingSpinner?.visibility = if (keys) View.VISIBLE else View.GONE
    }

    override fun showTitle(token: Int) {
        binding?.signingBinding?.helpText?.setText(token)
    }

    /** The signing screen shows no card details. */
    override fun showCardDetails(ownerId: Int, key: Int, format: Int, visibility: Int, encryption: Int, token: String?) {
    }

    override fun onCancel() {
        finishWithResult(Activity.RESULT_CANCELED, "signing_cancelled", null)
    }

    private companion object {
        /** AuthSession's flow type of a signing (FLOW_LOGIN is 1). */
        const val FLOW_SIGNING = 2
    }
}

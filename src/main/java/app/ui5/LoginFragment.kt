package app.ui5

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.auth.login.LoginPresenter
import app.auth.token.AuthMethod
import app.auth.token.LogoutReason
import app.payment.fees.openExternalUrl
import app.signin.binding.LoginFragmentBinding
import app.solo.migration.KycStatus
import app.ui.util.ErrorMessages
import com.google.android.material.snackbar.Snackbar
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get

/**
 * The login screen: the user picks a sign-in method, types the user id (or the personal code for
 * a personal-code login) and signs in; the host activity ([Listener]) runs the sign-in. An error
 * code ("error_code") or a logout reason ("logout_reason") in the arguments is shown on opening.
 */
class LoginFragment : LoginBaseFragment(), LoginScreenView {

    /** What the host activity is asked to do. */
    interface Listener {
        /** Sign in with [authMethod] as the user [username], with the [personalCode] if any. */
        fun onLoginRequested(authMethod: AuthMethod, username: String?, personalCode: String?, rememberMe: Boolean)

        /** The user is signed in already: finish the login. */
        fun onLoginRequired()
    }

    override fun getCategory(): String = "/login"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    @JvmField
    var binding: LoginFragmentBinding? = null

    /** Valid only between onCreateView and onDestroyView. */
    fun getBinding(): LoginFragmentBinding = checkNotNull(binding)

    /** Retries the personal code when its field gets the focus after an error. */
    @JvmField
    val personalCodeFocusListener: Lazy<View.OnFocusChangeListener> = lazy { FocusChangeDispatcher(this, 0) }

    /** When set, switching remember-me keeps the snackbar shown. */
    @JvmField
    var keepSnackbar = false

    private var snackbar: Snackbar? = null

    override fun createPresenter(): LoginPresenter = LoginPresenter(get(), get(), get(), get())

    private val loginPresenter: LoginPresenter
        get() = presenter as LoginPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        binding.loginButton.setOnClickListener(ClickDispatcher(0, this))
        binding.userIdInput.getInput().setOnKeyListener(EnterKeyListener(this))
        binding.userIdInput.getInput().setOnEditorActionListener(ImeActionListener(this))
        binding.userIdInput.getInput().onFocusChangeListener = InputFocusListener(binding.userIdInput, this)
        binding.rememberMeSwitch.setOnCheckedChangeListener(RememberMeSwitchListener(this))
        binding.loginMethodContainer.setOnCheckedChangeListener { _, checkedId ->
            AuthMethod.values().firstOrNull { it.ordinal == checkedId }?.let { selectMethod(it) }
        }
        super.onViewCreated(view, savedInstanceState)

        val rememberedUserId = loginPresenter.preferences.getString(KEY_REMEMBERED_USER_ID, null)
        binding.rememberMeSwitch.isChecked = rememberedUserId != null
        rememberedUserId?.let { binding.userIdInput.setText(it) }

        val args = arguments
        val errorCode = args?.getString("error_code")
        val logoutReason = if (Build.VERSION.SDK_INT >= 33) {
            args?.getSerializable("logout_reason", LogoutReason::class.java)
        } else {
            @Suppress("DEPRECATION")
            args?.getSerializable("logout_reason") as? LogoutReason
        }
        // A cancelled identification needs no message.
        if (errorCode != null && errorCode != "cancel") {
            showError(errorCode)
        } else if (logoutReason != null) {
            showSnackbar(getString(logoutMessage(logoutReason)))
        }
    }

    override fun onDestroyView() {
        snackbar?.dismiss()
        snackbar = null
        binding = null
        super.onDestroyView()
    }

    /** The login button: sign in with the selected method. */
    fun onLoginClicked() {
        dismissSnackbar()
        loginPresenter.onLoginClicked()
    }

    /** Enter or "done" on the keyboard: same as the login button. */
    fun onContinueClicked() {
        getBinding().userIdInput.hideKeyboard()
        onLoginClicked()
    }

    /**
     * True while the personal-code login is shown (the personal-code method is selected), which
     * hides the other sign-in methods' fields.
     */
    val isMainContainerHidden: Boolean
        get() = loginPresenter.selectedMethod == AuthMethod.PERSONALCODE

    /**
     * Leaves the personal-code login: checks the first other method offered, which shows its
     * fields again (the method group's listener selects it). With no other method nothing changes.
     */
    fun hidePersonalCodeLogin() {
        val group = binding?.loginMethodContainer ?: return
        val otherMethodId = (0 until group.childCount)
            .map { group.getChildAt(it).id }
            .firstOrNull { it != AuthMethod.PERSONALCODE.ordinal }
            ?: return
        group.check(otherMethodId)
    }

    fun isSnackbarShown(): Boolean = snackbar?.isShown == true

    fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    private fun showSnackbar(message: String) {
        dismissSnackbar()
        snackbar = Snackbar.make(getBinding().root, message, Snackbar.LENGTH_INDEFINITE).also { it.show() }
    }

    private fun selectMethod(method: AuthMethod) {
        loginPresenter.selectedMethod = method
        val binding = binding ?: return
        val external = method !is AuthMethod.LocalLoginMethod
        binding.userIdInput.visibility = if (external) View.VISIBLE else View.GONE
        binding.personalCodeField.visibility = if (method == AuthMethod.PERSONALCODE) View.VISIBLE else View.GONE
        binding.passwordField.visibility = if (method.requiresCode()) View.VISIBLE else View.GONE
        binding.rememberMeSwitch.visibility = if (external) View.VISIBLE else View.GONE
        if (method == AuthMethod.PERSONALCODE) {
            binding.personalCodeField.setOnFocusChangeListener(personalCodeFocusListener.value)
        }
    }

    override fun userId(): String = getBinding().userIdInput.getInput().text?.toString()?.trim().orEmpty()

    override fun personalCode(): String? =
        getBinding().personalCodeField.getInput().text?.toString()?.takeIf { it.isNotEmpty() }

    override fun isRememberMeChecked(): Boolean = getBinding().rememberMeSwitch.isChecked

    override fun disableField(field: Int) {
        fieldView(field).isEnabled = false
    }

    override fun resetField(field: Int) {
        fieldView(field).apply {
            setText(null)
            isEnabled = true
        }
    }

    private fun fieldView(field: Int) = when (field) {
        0 -> getBinding().userIdInput
        1 -> getBinding().personalCodeField
        else -> getBinding().passwordField
    }

    override fun showMethods(methods: List<AuthMethod>, preferred: AuthMethod?) {
        val group = getBinding().loginMethodContainer
        group.removeAllViews()
        methods.forEach { method ->
            group.addView(RadioButton(requireContext()).apply {
                id = method.ordinal
                tag = method.name
                text = getString(methodLabel(method))
            })
        }
        // A single method needs no choice.
        group.visibility = if (methods.size > 1) View.VISIBLE else View.GONE
        preferred?.let {
            group.check(it.ordinal)
            selectMethod(it)
        }
    }

    override fun showLoading() {
        getBinding().loginButton.isEnabled = false
    }

    override fun hideLoading() {
        binding?.loginButton?.isEnabled = true
    }

    override fun hideBiometricPrompt() {
        // The prompt belongs to the biometric sign-in; closing it returns to the form.
        hideLoading()
    }

    override fun showError(errorCode: String) {
        loginPresenter.isBusy = false
        hideLoading()
        showSnackbar(ErrorMessages.getLocalizedError(R.string.error_general, requireContext(), errorCode))
    }

    override fun onKycStatusLoaded(status: KycStatus) {
        hideLoading()
    }

    override fun openUrl(url: String) {
        openExternalUrl(requireContext(), url) { showSnackbar(getString(R.string.error_general)) }
    }

    override fun requestLogin(method: AuthMethod, userId: String?, personalCode: String?, rememberMe: Boolean) {
        val editor = loginPresenter.preferences.edit()
        if (rememberMe && userId != null) editor.putString(KEY_REMEMBERED_USER_ID, userId) else editor.remove(KEY_REMEMBERED_USER_ID)
        editor.apply()
        showLoading()
        (activity as Listener).onLoginRequested(method, userId, personalCode, rememberMe)
    }

    private companion object {
        const val KEY_REMEMBERED_USER_ID = "login_remembered_user_id"

        /** The label of a method, by its place (0-2 code app, 3 BankID, ...; as the method selection screen). */
        fun methodLabel(method: AuthMethod): Int = when (method.ordinal) {
            0, 1, 2 -> R.string.G_Code_App
            3 -> R.string.G_BankID
            4 -> R.string.Login_CodeCalculator
            5 -> R.string.Login_Ecode
            6 -> R.string.G_BankIdNo
            7 -> R.string.G_TelriTra
            8 -> R.string.G_Fingerprint
            9 -> R.string.G_Personal_Code
            else -> R.string.G_Login
        }

        /** The message of a logout, as the logout screen gives it. */
        fun logoutMessage(reason: LogoutReason): Int = when (reason) {
            LogoutReason.SERVICE_ERROR_SOFT, LogoutReason.SERVICE_ERROR_HARD -> R.string.ErrorLogout_Info
            LogoutReason.AUTO, LogoutReason.AUTO_SERVICE, LogoutReason.EXTERNAL_SIGN_IN -> R.string.AutoLogout_Info
            LogoutReason.ACTIVE_BY_USER, LogoutReason.UNKNOWN -> R.string.ActiveLogout_Info
        }
    }
}

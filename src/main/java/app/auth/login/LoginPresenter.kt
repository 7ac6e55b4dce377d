package app.auth.login

import android.content.SharedPreferences
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import app.common.features.FeatureFlags
import app.mvp.BasePresenter
import app.remoteconfig.ItemStore
import app.ui5.LoginScreenView
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

/**
 * Drives the login screen: offers the variant's sign-in methods with the preferred one first,
 * checks what the user typed and hands the sign-in to the host activity.
 */
class LoginPresenter(
    @JvmField val variant: AppVariant,
    @JvmField val features: FeatureFlags,
    @JvmField val authUtils: AuthMethodManager,
    @JvmField val preferences: SharedPreferences,
) : BasePresenter<LoginScreenView>() {

    /** Same as [preferences]. */
    val sharedPreferences: SharedPreferences
        get() = preferences

    /** Remote config, for the links the login screen opens (e.g. the forgot-password page). */
    val remoteConfigManager: ItemStore by lazy { KoinJavaComponent.get<ItemStore>(ItemStore::class.java) }

    /** Set when the user goes back to the personal code after an error. */
    @JvmField var isRetry = false

    /** Set while a sign-in is being handed over, so a second tap does nothing. */
    @JvmField var isBusy = false

    @JvmField var isBiometricLogin = false

    @JvmField var isLoading = false

    @JvmField var kycCheckInProgress = false

    /** The sign-in method the screen signs in with now. */
    var selectedMethod: AuthMethod? = null

    override fun attachView(view: LoginScreenView) {
        super.attachView(view)
        isBusy = false
        showMethodChoice()
    }

    /** Shows the sign-in methods, the preferred one selected. */
    fun showMethodChoice() {
        val methods = authUtils.getAvailableMethods()
        val preferred = authUtils.getPreferredMethod()?.takeIf { methods.contains(it) } ?: methods.firstOrNull()
        selectedMethod = preferred
        getView().showMethods(methods, preferred)
    }

    /** Signs in with the selected method, using what the user typed. */
    fun onLoginClicked() {
        val method = selectedMethod ?: authUtils.getPreferredMethod() ?: return
        val view = getView()
        login(method, view.userId(), view.personalCode(), view.isRememberMeChecked())
    }

    /**
     * Hands the sign-in with [method] to the host. An external method needs the user id
     * ("empty_user_id" otherwise) and the personal code method needs a code ("empty_personal_code").
     */
    fun login(method: AuthMethod, userId: String?, personalCode: String?, rememberMe: Boolean) {
        if (isBusy) return
        val view = getView()
        if (method !is AuthMethod.LocalLoginMethod && userId.isNullOrBlank()) {
            view.showError("empty_user_id")
            return
        }
        if (method == AuthMethod.PERSONALCODE && personalCode.isNullOrEmpty()) {
            view.showError("empty_personal_code")
            return
        }
        isBusy = true
        selectedMethod = method
        view.requestLogin(method, userId?.trim(), personalCode, rememberMe)
    }

    /**
     * Signs in with the personal code: [code], or the one typed in when null. With [biometric]
     * the biometric enrolment signs in instead.
     */
    fun processPersonalCode(code: String?, biometric: Boolean) {
        isBiometricLogin = biometric
        if (biometric) {
            if (authUtils.hasEnrolment(AuthContextType.BIOMETRIC)) {
                login(AuthMethod.BIOMETRIC, null, null, true)
            }
            return
        }
        val personalCode = code ?: getView().personalCode()
        // A retry only re-enables the field; the sign-in waits for a code.
        if (personalCode.isNullOrEmpty()) {
            if (isRetry) getView().resetField(1)
            return
        }
        login(AuthMethod.PERSONALCODE, null, personalCode, true)
    }

    /** Same as [processPersonalCode]. */
    fun onPersonalCodeResult(code: String?, biometric: Boolean) = processPersonalCode(code, biometric)
}

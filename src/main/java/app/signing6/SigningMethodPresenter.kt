package app.signing6

import mvp.BasePresenter
import app.coroutines.IdGenerator
import disposables.CompositeDisposable
import app.savings3.SavingsService
import app.auth3.AuthMethodManager
import app.common.features.FeatureFlags
import app.listitems2.SigningSettingsListItem
import app.listitems2.DradeVikListItem
import app.ncc.selection.SelectionView
import app.utils.toOptionList
import app.auth.token.AuthMethod
import coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import coroutines.cancel
import coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import rxcoroutines.await
import kotlinx.coroutines.rx3.await as awaitCompletion
import dradevik.DradeVik2

/**
 * Presenter for choosing the signing method and showing the order confirmation settings
 */
class SigningMethodPresenter(
    private val authenticationUtils: AuthMethodManager,
    private val features : FeatureFlags,
    private val commonSavingsService : SavingsService,
    private val orderConfirmationEnabled : Boolean
) : BasePresenter<SelectionView>(){
    internal val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Runs on the main dispatcher so view calls made after an await stay on the main thread;
     * destroy cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + IdGenerator.create())
    var items: MutableList<DradeVikListItem> = mutableListOf()
    var searchQuery = ""
    var activeToken: DradeVik2? = null
    var pendingToken: DradeVik2? = null
    /** The signing methods last shown, and the one picked among them. */
    var signingItems: List<SigningSettingsListItem> = emptyList()
    var selectedMethod: AuthMethod? = null

    /** The store of the signing preferences, among them the preferred signing method. */
    val signingPreferences: AuthMethodManager
        get() = authenticationUtils

    override fun destroy() {
        coroutineScope.cancel()
        this.disposables.dispose()
    }

    /**
     * Shows signing methods only when their flag is on, then loads order confirmation options. The
     * view's retry is called on every path.
     */
    fun loadSigningMethods() {
        if(features.isEnabled(FeatureFlag.SIGNING_METHOD_SELECTION)) {
            val active = authenticationUtils.getSigningMethod()
            val available = authenticationUtils.getSupportedMethods()
            val items = available.map { method ->
                val titleRes = when (method) {
                    // The three code apps share one title; the test methods fall back to the login
                    // title.
                    AuthMethod.CODE_APP_FI_NASA_NATIVE, AuthMethod.CODE_APP_NO_NASA_NATIVE, AuthMethod.CODE_APP_DK_NASA_NATIVE -> R.string.G_Code_App
                    AuthMethod.BANKID_SE_NASA_NATIVE -> R.string.G_BankID
                    AuthMethod.OTP_DEVICE_FI -> R.string.Login_CodeCalculator
                    AuthMethod.OTP_DEVICE_SE -> R.string.Login_Ecode
                    AuthMethod.BANKID_NO_NASA -> R.string.G_BankIdNo
                    AuthMethod.TELRITRA_DK_NASA -> R.string.G_TelriTra
                    AuthMethod.BIOMETRIC -> R.string.G_Fingerprint
                    AuthMethod.PERSONALCODE -> R.string.G_Personal_Code
                    AuthMethod.TEST_NASA, AuthMethod.TEST_NASA_NATIVE -> R.string.G_Login
                }
                SigningSettingsListItem(
                    titleRes,
                    AuthMethodManager.analyticsName(method),
                    method = method,
                    isSelectedItem = method == active
                )
            }
            // The list is enabled only when the current signing method is among the supported
            // ones.
            signingItems = items
            val recheckEncryption = authenticationUtils.getSupportedMethods().contains(active)
            view.setEnabled(recheckEncryption)
            view.showList(ArrayList(items))
        }else{
            view.hideSigningMethods()
        }
        if (features.isEnabled(FeatureFlag.ORDER_CONFIRMATION_SETTINGS) && orderConfirmationEnabled){
            coroutineScope.launch {
                try {
                    val availability = commonSavingsService.getCustodyAvailability()
                        .onErrorReturn { false }
                        .await()
                    if (availability) {
                        val confirm = commonSavingsService.fetchSettings()
                        activeToken = confirm.selectedOption
                        val models = confirm.toOptionList()
                        items = models.toMutableList()
                        view.showItems(ArrayList(models))
                    }
                    view.retry()
                }catch (ex : Exception){
                    view.close()
                    view.retry()
                }
            }
        }else{
            view.retry()
        }
    }

    /** Marks the clicked method as the chosen one; nothing is stored until it is saved. */
    fun selectSigningMethod(item: SigningSettingsListItem) {
        selectedMethod = item.method
        view.showList(ArrayList(signingItems.map { it.copy(isSelectedItem = it.method == item.method) }))
        view.setEnabled(true)
    }

    /**
     * A trade confirmation option was clicked: it becomes the pending choice (sent on save), is
     * shown checked and Save is enabled.
     */
    fun selectTradeConfirmation(item: DradeVikListItem) {
        pendingToken = DradeVik2.valueOf(item.confirmationMethod)
        items = items.map { it.copy(isSelected = it.confirmationMethod == item.confirmationMethod) }.toMutableList()
        view.showItems(ArrayList(items))
        view.setEnabled(true)
    }

    /** The signing method in use now, as stored (or the first supported one). */
    val currentMethod: AuthMethod?
        get() = authenticationUtils.getSigningMethod()

    /** The chosen signing method was stored: the settings screen closes. */
    fun onSigningMethodSaved() {
        view.hideLoading()
        view.close()
    }

    /** Storing the chosen signing method failed: the loading ends and the error is shown. */
    fun onSigningMethodFailed(error: Throwable) {
        view.hideLoading()
        view.showError()
    }

    /** Continue in the signing/onboarding flow: stores the chosen signing method. */
    fun saveSelectedMethod() {
        selectedMethod?.let { authenticationUtils.setSigningMethod(it) }
    }

    /**
     * Save: stores the chosen signing method and, when another trade confirmation option was
     * picked, sends it; the view's notification follows, a failure shows the error screen.
     */
    fun applyChanges() {
        saveSelectedMethod()
        val option = pendingToken
        if (option == null || option == activeToken) {
            view.showError()
            return
        }
        coroutineScope.launch {
            try {
                commonSavingsService.confirmTrade(option, null, null).awaitCompletion()
                activeToken = option
                view.showError()
            } catch (ex: Exception) {
                view.close()
            }
        }
    }
}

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
import app.coroutine.Dispatchers
import coroutines.cancel
import coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import rxcoroutines.await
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
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Runs on the main dispatcher so view calls made after an await stay on the main thread;
     * destroy cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + IdGenerator.create())
    var items: MutableList<DradeVikListItem> = mutableListOf()
    var searchQuery = ""
    var activeToken: DradeVik2? = null
    var pendingToken: DradeVik2? = null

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
                    // SMS, code card and app share one title; NONE and BIOMETRIC fall back to the
                    // login title.
                    AuthMethod.SMS, AuthMethod.CODE_CARD, AuthMethod.APP -> R.string.G_Code_App
                    AuthMethod.BANKID -> R.string.G_BankID
                    AuthMethod.E_CODE -> R.string.Login_CodeCalculator
                    AuthMethod.E_TOKEN -> R.string.Login_Ecode
                    AuthMethod.MOBILE_ID -> R.string.G_BankIdNo
                    AuthMethod.TELRITRA -> R.string.G_TelriTra
                    AuthMethod.FINGERPRINT -> R.string.G_Fingerprint
                    AuthMethod.PERSONAL_CODE -> R.string.G_Personal_Code
                    AuthMethod.NONE,AuthMethod.BIOMETRIC -> R.string.G_Login
                }
                SigningSettingsListItem(
                    titleRes,
                    AuthMethodManager.analyticsName(method),
                    signingMethod = method,
                    isSelected = method == active
                )
            }
            // The list is enabled only when the current signing method is among the supported
            // ones.
            val recheckEncryption = authenticationUtils.getSupportedMethods().contains(active)
            view.setEnabled(recheckEncryption)
            view.showList(items)
        }else{
            view.hideSigningMethods()
        }
        if (features.isEnabled(FeatureFlag.ORDER_CONFIRMATION_SETTINGS) && orderConfirmationEnabled){
            coroutineScope.launch {
                try {
                    val availability = commonSavingsService.observeAvailability()
                        .onErrorReturn { false }
                        .await()
                    if (availability) {
                        val confirm = commonSavingsService.loadConfirmation()
                        activeToken = confirm.selectedOption
                        val models = confirm.toOptionList()
                        items = models.toMutableList()
                        view.showItems(models)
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
}

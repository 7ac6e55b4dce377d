package app.welleza.ui

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bridge.StringProvider
import card.dispute.api.WelleZaRepository
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import nb.features.authentication.signing.SigningActivity

/**
 * The submit step of the dispute flow: the customer agrees to the terms, the dispute gets a
 * signing order (loadSigningOrder), the signing is started (signEvents) and, with the code the
 * signing returns, the dispute is completed (submitDispute), which moves the flow to COMPLETE.
 * The signing order lives in [savedState] under "signing_order_id".
 */
class DisputeFlowViewModel(
    val savedState: SavedStateHandle,
    welleZaViewModel: WelleZaViewModel,
    val welleZaService: WelleZaRepository,
    val stringProvider: StringProvider,
) : DisputeBaseViewModel(welleZaViewModel) {

    /** A dispute's signing order; [signed] turns true once the signing has returned its code. */
    @Parcelize
    data class SigningOrder(val signingOrderId: String, val signed: Boolean) : Parcelable

    /** How the completion of the dispute ended. */
    enum class SubmitState { SUCCESS, FAILED }

    override val stage: WelleZaViewModel.DisputeGrounds = WelleZaViewModel.DisputeGrounds.SUBMIT

    val signingOrder: LiveData<SigningOrder?> = savedState.getLiveData("signing_order_id", null)

    /** The error text to show, or null. */
    val errorMessage = MutableLiveData<String?>()

    /** The text resource of the message for a signing the customer cancelled, or null. */
    val cancelMessage = MutableLiveData<Int?>()

    private val loadingMutable = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loadingMutable

    private val submitStateMutable = MutableLiveData<SubmitState?>(null)
    val submitState: LiveData<SubmitState?> = submitStateMutable

    /** The intent that starts the signing of the dispute's signing order, once per signing. */
    private val signEventsMutable = MutableLiveData<Intent?>(null)
    val signEvents: LiveData<Intent?> = signEventsMutable

    /** The destination id of the screen the step shows. */
    private val currentScreenMutable = MutableLiveData<Int>(0)
    val currentScreen: LiveData<Int> = currentScreenMutable

    /** Asks the step to show a screen (a destination id). */
    val screenRequests = ScreenRequests()

    inner class ScreenRequests {
        fun send(destination: Int) {
            currentScreenMutable.value = destination
        }
    }

    fun startLoading() {
        loadingMutable.value = true
    }

    fun stopLoading() {
        loadingMutable.postValue(false)
    }

    /**
     * The customer agreed to the terms: gets the dispute's signing order and starts the signing
     * with it. A failure has already set [errorMessage] and stopped loading.
     */
    fun savePatch() {
        if (loadingMutable.value == true) return
        startLoading()
        viewModelScope.launch {
            loadSigningOrder(this@DisputeFlowViewModel)
            signingOrder.value?.takeIf { !it.signed }?.let { order ->
                signEventsMutable.value = SigningActivity.createIntent(stringProvider.context, order.signingOrderId)
                signEventsMutable.value = null
            }
        }
    }

    /**
     * The signing returned [verificationCode] (null when it was cancelled or failed): completes
     * the dispute with it.
     */
    fun onSigned(verificationCode: String?) {
        if (verificationCode == null) {
            submitStateMutable.value = SubmitState.FAILED
            stopLoading()
            return
        }
        signingOrder.value?.let { savedState["signing_order_id"] = it.copy(signed = true) }
        viewModelScope.launch {
            submitDispute(this@DisputeFlowViewModel, verificationCode)
            submitStateMutable.value =
                if (welleZaViewModel.stage.value == WelleZaViewModel.DisputeGrounds.COMPLETE) SubmitState.SUCCESS
                else SubmitState.FAILED
        }
    }

    /**
     * The signing ended without a code (cancelled or failed): the submit ends as FAILED and
     * loading stops, as [onSigned] does for a null code.
     */
    fun finishFlow() {
        submitStateMutable.value = SubmitState.FAILED
        stopLoading()
    }

    /**
     * The step has handled a [SubmitState]: [loading] is the progress to show now; a [submitted]
     * dispute moves the flow to its COMPLETE step (once: submitDispute may already have done so).
     */
    fun updateSubmitState(submitted: Boolean, loading: Boolean) {
        loadingMutable.value = loading
        if (submitted && welleZaViewModel.stage.value != WelleZaViewModel.DisputeGrounds.COMPLETE) {
            welleZaViewModel.updateStage(WelleZaViewModel.DisputeGrounds.COMPLETE)
        }
    }

    /**
     * A one-shot event of the flow: [value] is handed out once, after which [consumed] is set
     * (see app.deeplink.di.SwitchFunction kind 2).
     */
    class Event(val value: Any?) {
        var consumed: Boolean = false
    }
}

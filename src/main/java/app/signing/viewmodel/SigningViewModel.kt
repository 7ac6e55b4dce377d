package app.signing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signin.GetLoginUserIdUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the signing state for the screen; every update goes through mutableState.
 */
class SigningViewModel(val getUserLoginIdeUseCase : GetLoginUserIdUseCase) : ViewModel() {

    /**
     * Starts as NotSigned before any lookup has run.
     */
    val mutableState = MutableStateFlow<SigningState>(SigningState.NotSigned)
    /**
     * Read-only view of mutableState for observers.
     */
    val state: StateFlow<SigningState> = mutableState

    var signingJob: Job? = null

    /**
     * The user asks to authenticate: [onAuthenticateClick] runs first, then the user id is looked
     * up without a signing order. The answer is the signing order to sign (SigningNeeded) or, when
     * no signing is needed, the user id itself. An earlier lookup still running is cancelled.
     */
    fun authenticate(onAuthenticateClick: () -> Unit) {
        onAuthenticateClick()
        signingJob?.cancel(null)
        signingJob = viewModelScope.launch {
            SigningStateMapper(this@SigningViewModel, null).map()
        }
    }

    sealed class SigningState {
        data object NotSigned : SigningState()
        data class SigningInProgress(val signingOrderId: String) : SigningState()
        data class SigningCancelled(val message : String) : SigningState()
        data class Signed(val userId : String) : SigningState()
        data class SigningNeeded(val signingOrderId: String) : SigningState()
        data object NoLuidSigningError : SigningState()
        data object GeneralError : SigningState()
        data object SigningStarted : SigningState()
    }

}

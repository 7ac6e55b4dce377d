/*
 * Holds the Google Pay state as a StateFlow that starts at Initial. checkAvailability fetches
 * token ref ids, flattens them, and maps each one through TokenEntryMapper. It keeps only the
 * entries that pass IavRequiredFilter and collects them into one list on the main thread.
 * TokenRefsConsumer then sets IavNeeded or Loaded, and any error sets Loaded. The subscription is
 * kept in disposables until onCleared.
 */
package app.coroutines

import G8.a_2
import androidx.lifecycle.ViewModel
import app.common.features.FeatureFlags
import app.googlepay.EnrolmentDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.remote.GooglePayInteractor
import app.remote.IavRequiredFilter
import app.remote.TokenEntryMapper
import app.remote.TokenRefsFlattener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.common.config.FeatureFlag
import app.payment.tokens.TapAndPayClients

class GooglePayViewModel(
    private val features: FeatureFlags,
    private val googlePayTokenRefRepository: GooglePayInteractor,
    private val tokenStatus: TapAndPayClients,
) : ViewModel() {

    /**
     * IavNeeded carries a token reference id paired with its enrolment details.
     */
    sealed class GooglePayState {
        data object Initial : GooglePayState()
        data object Loaded : GooglePayState()
        data class IavNeeded(val iavValue: Pair<String, EnrolmentDetails>) : GooglePayState()
    }
    private val disposables = a_2()

    /**
     * Public and mutable because TokenRefsConsumer writes to it directly.
     */
    val stateFlow = MutableStateFlow<GooglePayState>(GooglePayState.Initial)
    val state = stateFlow.asStateFlow()

    /**
     * Looks for a card token that needs in-app verification; TokenRefsConsumer sets the state.
     * Does nothing while the home screen IAV flag is off.
     */
    fun checkAvailability() {
        // When the flag is off, no request is made and the state stays at whatever it was, Initial
        // on first use.
        if (!features.isEnabled(FeatureFlag.GOOGLE_PAY_IAV_WIDGET)) {
            return
        }
        disposables.b(
            googlePayTokenRefRepository.fetchTokenRefIds()
                .flatMapObservable(TokenRefsFlattener)
                .flatMapSingle(TokenEntryMapper(googlePayTokenRefRepository, tokenStatus))
                .filter(IavRequiredFilter)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TokenRefsConsumer<Any>(this)) { stateFlow.value = GooglePayState.Loaded }
        )
    }

    override fun onCleared() {
        disposables.e()
    }
}

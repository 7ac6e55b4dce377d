/*
 * Exposes two states as StateFlows: the insurance list, typed InsurancesState, through
 * ssoLinkState, and the details, typed SsoLinkState, through insurancesState. Each load runs in
 * viewModelScope, calls a call object on its source's own dispatcher and stores the state that
 * call returns. The list loads on creation and on each loadInsurances call; details load only
 * through loadInsuranceDetails.
 */
package app.selnovik.insurance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.insurance.SelnovikInsurancesResponse
import app.insurance.service.InsuranceRemoteSource
import app.insurance.service.InsuranceRepository
import app.insurance.service.SuspendSubscriptionsCall
import app.insurance.service.SuspendTextCall
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class InsuranceViewModel(
    private val getSelnovikInsurancesUseCase: InsuranceRemoteSource,
    private val getSelnovikInsuranceDetailsUseCase: InsuranceRepository
) : ViewModel() {
    var selectedInsuranceId: String? = null
    var job: Job? = null

    /**
     * Starts as Loading, so init needs no separate Loading step before the first request.
     */
    private val mutableSsoLinkState = MutableStateFlow<InsurancesState>(InsurancesState.Loading)
    val ssoLinkState: StateFlow<InsurancesState> = mutableSsoLinkState

    /**
     * None means no details request has been made yet.
     */
    private val mutableInsurancesState = MutableStateFlow<SsoLinkState>(SsoLinkState.None)
    val insurancesState: StateFlow<SsoLinkState> = mutableInsurancesState

    init {
        viewModelScope.launch {
            mutableSsoLinkState.update {
                // MutableStateFlow.update re-runs its lambda if the value changed meanwhile, which
                // would repeat the call.
                withContext(getSelnovikInsurancesUseCase.dispatcher) {
                    SuspendSubscriptionsCall(getSelnovikInsurancesUseCase)()
                }
            }
        }
    }

    fun loadInsurances() {
        viewModelScope.launch {
            // Resets to Loading so observers see the refresh; overlapping calls each write a
            // result, and the last to finish stays.
            mutableSsoLinkState.update { InsurancesState.Loading }
            mutableSsoLinkState.update {
                withContext(getSelnovikInsurancesUseCase.dispatcher) {
                    SuspendSubscriptionsCall(getSelnovikInsurancesUseCase)()
                }
            }
        }
    }

    fun loadInsuranceDetails(insuranceId: String) {
        viewModelScope.launch {
            mutableInsurancesState.update { SsoLinkState.Loading }
            mutableInsurancesState.update {
                // The call's result must be an SsoLinkState for update to store it.
                withContext(getSelnovikInsuranceDetailsUseCase.dispatcher) {
                    SuspendTextCall(getSelnovikInsuranceDetailsUseCase, insuranceId)()
                }
            }
        }
    }

    sealed class SsoLinkState {
        data object None : SsoLinkState()

        data object Loading : SsoLinkState()

        data class Success(
            val selnovikSsoLink: String
        ) : SsoLinkState()

        data class Error(
            val serviceError: ServiceError
        ) : SsoLinkState()
    }

    /**
     * It has no idle case, since the list starts loading at creation.
     */
    sealed class InsurancesState {
        data object Loading : InsurancesState()

        data class Success(
            val response: SelnovikInsurancesResponse
        ) : InsurancesState()

        data class Error(
            val serviceError: ServiceError
        ) : InsurancesState()
    }
}

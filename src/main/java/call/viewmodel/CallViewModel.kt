/*
 * Holds the state for placing a call. uiState says whether calling is possible and, if not, why;
 * launchState says whether a number should be dialled. Consumer objects write both through
 * compareAndSet loops, and the UI reads them as flows. Subscriptions kept in disposables are
 * released when the view model is cleared.
 */
package call.viewmodel

import androidx.lifecycle.ViewModel
import channel.hours.OpenAndCloseTime
import disposables.DisposableBag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import flow.StateFlowFactory
import flowext.StateFlows
import meeting.CardActionHandler
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class CallViewModel(
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    val meetingService: CardActionHandler,
    val variant: AppVariant
) : ViewModel() {

    val disposables = DisposableBag()

    /**
     * Starts as Loading until a status, error or service-center consumer replaces it.
     */
    val uiState: MutableStateFlow<CallStatus> = StateFlowFactory.create(CallStatus.Loading)
    val uiStateFlow: StateFlow<CallStatus> = StateFlows.asReadOnly(uiState)

    /**
     * Starts as Idle until a call-info or failure consumer writes LaunchCall or
     * FailedToCreateCall.
     */
    val launchState: MutableStateFlow<LaunchState> = StateFlowFactory.create(LaunchState.Idle)
    val launchStateFlow: MutableStateFlow<LaunchState> = launchState

    override fun onCleared() {
        disposables.dispose()
    }

    sealed class LaunchState {
        data class LaunchCall(val phoneNumber: String) : LaunchState()
        data object FailedToCreateCall : LaunchState()
        data object Idle : LaunchState()
    }

    sealed class CallStatus {
        data object Loading : CallStatus()
        data object Success : CallStatus()
        /**
         * Every flag defaults to false and every detail to null, so Error() is an error with no
         * reason or extra data.
         */
        data class Error(
            val failedToFetchCallStatus: Boolean = false,
            val noCallPermission: Boolean = false,
            val serviceCenterNumber: String? = null,
            val callOpenAndCloseTime: OpenAndCloseTime? = null
        ) : CallStatus()
    }
}

/*
 * Loads call availability and meeting permissions into observable UI state, and requests
 * pre-authenticated calls whose outcome is published as a one-off action. startCall zips two Rx
 * Singles and hands the pair to CallStatusObserver, which writes callState and closeReason.
 * requestPreauthenticatedCall routes success and failure to CallInfoObserver and
 * CallErrorObserver, which write callInfo. The observers write the internal mutable flows while
 * the UI reads the read-only views.
 */
package app.calls

import androidx.lifecycle.ViewModel
import app.model2.AccessPermissions
import app.servicecenter.PhoneInfo
import permissions.UserAuthorisationPermissions
import app.altetec.AnalyticsTracker
import meetings.contract.CardActionHandler
import channel.hours.CallStatus
import channel.hours.ChannelOpeningHours
import channel.hours.ChannelWeeklyOpeningHours
import channel.hours.OpenAndCloseTime
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * ViewModel that loads the call status and the meeting booking permissions.
 */
class CallViewModel(
        private val userAuthorisationPermissions: UserAuthorisationPermissions,
        private val supportLauncher: AnalyticsTracker,
        internal val variant: AppVariant,
        private val meetingService: CardActionHandler
) : ViewModel() {

    /**
     * Holds the subscriptions from both request methods; disposed in onCleared, so results
     * arriving afterwards are not delivered.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts as Loading until startCall's zipped result arrives; only CallStatusObserver moves it
     * on.
     */
    internal val callState = MutableStateFlow<CallUiState>(CallUiState.Loading)
    val state = callState.asStateFlow()

    /**
     * Because StateFlow conflates equal values, posting the same action again (e.g. a second
     * FailedToCreateCall) does not notify collectors again.
     */
    internal val callInfo = MutableStateFlow<CallAction>(CallAction.Idle)
    val callInfoView: StateFlow<CallAction> = callInfo

    /**
     * Stays null until a closed-outside-hours status yields next opening times.
     */
    internal val closeReason = MutableStateFlow<OpenAndCloseTime?>(null)
    val closeReasonView: StateFlow<OpenAndCloseTime?> = closeReason

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Loads the call status and the meeting booking permissions and updates the ui state.
     */
    fun startCall() {
        // Fallback status used when the permission is missing or the status request fails: closed
        // outside opening hours with blank hours for every day.
        val emptyOpeningHours = ChannelOpeningHours(since = "", until = "")
        val emptyOpeningTime = ChannelWeeklyOpeningHours(mondayOpeningHours = emptyOpeningHours, tuesdayOpeningHours = emptyOpeningHours, wednesdayOpeningHours = emptyOpeningHours, thursdayOpeningHours = emptyOpeningHours, fridayOpeningHours = emptyOpeningHours, saturdayOpeningHours = emptyOpeningHours, sundayOpeningHours = emptyOpeningHours)
        val defaultCallStatus = CallStatus(CallStatus.Status.CLOSED_OUTSIDE_OPENING_HOURS, emptyOpeningTime)
        // Any result other than true skips the status request and uses the fallback directly.
        val communicationCallsALlowed = if (userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_CALLS_WRITE, FeatureFlag.COMMUNICATION_PERMISSIONS) == true) {
            (meetingService.getCallStatus("PAS") as Single<CallStatus>).onErrorReturn{ defaultCallStatus }
        } else Single.just(defaultCallStatus)
        // A failed permissions request degrades to default AccessPermissions instead of failing
        // the zip.
        val supportTenantUrl = supportLauncher.getPreBookedMeetingPermissions2()
                .onErrorReturn { AccessPermissions() }
        // zip emits only after both Singles succeed, passing the pair to CallStatusObserver on the
        // main thread.
        val sessionStatus = Single.zip(communicationCallsALlowed, supportTenantUrl, CallStatusCombiner)
        disposables.add(sessionStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallStatusObserver(this)))
    }

    /**
     * Books a pre-authenticated call on the "PAS" topic (the offer's call-to-action): its dial
     * number becomes a [CallAction.LaunchCall], a failure [CallAction.FailedToCreateCall].
     */
    fun requestPreauthenticatedCall() {
        val call = meetingService.getPreauthenticatedCall("PAS", null) as Single<PhoneInfo>
        // No observeOn here; both outcomes only update callInfo, which the UI reads through
        // callInfoView.
        disposables.add(call.subscribe(CallInfoObserver(this), CallErrorObserver(this)))
    }

    /**
     * Represents the state of the ui.
     */
    sealed class CallUiState {
        data object Loading : CallUiState()
        data object Error : CallUiState()
        data class Success(
                val isCallAllowed: Boolean,
                val isCallOpen: Boolean,
                val isTelraRixAllowed: Boolean,
                val meetingPermissions: app.model2.AccessPermissions
        ) : CallUiState()
    }

    /**
     * Represents the action to be executed when a call is initiated. This is not an overall state of the screen.
     */
    sealed class CallAction {
        data object Idle : CallAction()
        data class LaunchCall(val phoneNumber: String) : CallAction()
        data object FailedToCreateCall : CallAction()
    }
}

/*
 * Drives the call screen. loadMeetings fetches the preauthenticated call and shows its dial
 * number, and joinOrRequestPermission checks the calls-write permission before it fetches the call
 * status, which ChatStatusConsumer then renders. All subscriptions share disposables, which
 * destroy clears.
 */
package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.cydalia.internal.CallScreenView
import app.tracking.store.CallbackHolder
import app.servicecenter.PhoneInfo
import chat.ChatConnection
import app.altetec.OnlineMeetingService
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import meeting.CardActionHandler

class MeetingPresenter(val meetingService: CardActionHandler,
    private val onlineMeetingService: OnlineMeetingService,
    private val chatService: ChatConnection,
    val variant: AppVariant,
    private val userAuthorisationPermissions: UserAuthorisationPermissions
) : BasePresenter<CallScreenView>() {

    val disposables = CompositeDisposable()

    /** Call requests confirmed in the session-choice dialog; each loaded dial number serves the oldest. */
    val actionQueue = CallRequestQueue()

    override fun destroy() = disposables.dispose()

    fun loadMeetings() {
        // The result is cast before subscribing, so a source of any other type throws here.
        val disposable = (meetingService.getPreauthenticatedCall(null, null) as F8.n_2<PhoneInfo>)
            .subscribe({ meetings ->
                actionQueue.poll()
                view().showText(meetings.dialNumber)
            }, { info ->
                info.message
                // On failure, the view goes back to its loading state instead of showing an error.
                view().showLoading()
            })

        disposables.add(disposable)
    }

    fun joinOrRequestPermission() {
        if (userAuthorisationPermissions.hasPermission(
                UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_CALLS_WRITE,
                FeatureFlag.COMMUNICATION_PERMISSIONS)) {
            // ChatStatusConsumer handles the status and CallbackHolder kind 2 handles errors.
            disposables.add(meetingService.getDefaultCallStatus().subscribe(ChatStatusConsumer(this),
                CallbackHolder(2, this)))
        } else {
            // Without the permission, the contact section shows no title or description and is
            // marked not active and inactive.
            view().showContact(null, null, false, true)
        }
    }
}

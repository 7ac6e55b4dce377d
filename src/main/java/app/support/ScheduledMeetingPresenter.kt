/*
 * Presents the scheduled-meetings list and decides what joining a meeting does. joinMeeting first
 * requires the meeting-join permission, then picks a view action according to which background
 * service reports that it is running. rxBus is public, and MeetingsListConsumer posts its
 * joinable-count events through it. destroy only touches disposables.
 */
package app.support

import android.os.Handler
import android.os.Looper
import app.common.bus.RxBus
import app.prebooking.PreBookedMeetingDetails
import app.cydalia.internal.MeetingListView
import chat.ChatConnection
import com.squareup.picasso.Picasso
import meetings.CardActionHandler
import mvp.BasePresenter
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.textchat.TextChatBackgroundService
import permissions.UserAuthorisationPermissions
import java.util.concurrent.Executor

class ScheduledMeetingPresenter constructor(
        val meetingService: CardActionHandler,
        val chatService: ChatConnection,
        val picasso: Lazy<Picasso>,
        val userAuthorisationPermissions: UserAuthorisationPermissions,
        val rxBus: RxBus
): BasePresenter<MeetingListView>() {
    val disposables = G8.a_2()

    /** Runs tasks on the main thread, after the current callback has returned. */
    val uiExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    override fun destroy() {
        disposables.e()
    }

    fun joinMeeting(meetingDetails: PreBookedMeetingDetails) {
        // Without COMMUNICATIONS_MEETINGS_JOIN under the COMMUNICATION_PERMISSIONS flag, the
        // default error is shown and no service state is checked.
        if (!userAuthorisationPermissions.hasPermission(
                        UserAuthorisationPermissions.Permission.COMMUNICATIONS_MEETINGS_JOIN,
                        FeatureFlag.COMMUNICATION_PERMISSIONS)) {
            view().showMessage(R.string.error_default)
            return
        }

        // Order matters: if both services report running, the text chat branch wins and
        // showMeetingDetails is used.
        if (TextChatBackgroundService.isRunning) {
            view().showMeetingDetails(meetingDetails)
            return
        }
        if (OnlineMeetingBackgroundService.isRunning) {
            view().showLoading()
            return
        }

        // Reached only when neither service runs; the meeting id is passed to showErrorMessage.
        view().showErrorMessage(meetingDetails.meetingId)
    }
}

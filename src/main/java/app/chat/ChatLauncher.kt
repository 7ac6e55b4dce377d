/*
 * Opens the text chat screen after confirming that chat is open, and shows a snackbar error
 * otherwise. open uses the caller's prefilled ChatStatusHolder when one is given, wrapped with
 * n_2.i; otherwise it builds a request through buildRequest. ChatStartCallback receives the
 * resulting status, and the second handler shows the generic closed-chat message on error.
 * buildRequest queries the availability checker and hands the answer to ChatStatusMapper, which
 * may query again.
 */
package app.chat

import F8.n_2
import I8.e_2
import S8.p_2
import S8.y_2
import androidx.fragment.app.FragmentActivity
import android.content.Intent
import faq.model.common.uitoolkit.R
import nb.features.textchat.TextChatActivity
import app.ui.util.NavigationViews
import chat.ChatAvailabilityChecker
import nb.common.config.AppVariant
import app.browser.BrowserLauncher
import app.browser.ChatStatusHolder
import app.browser.ChatWaitingTime
import app.browser.ServiceStatus
import com.cydalia.ncc.SnackbarBuilder

class ChatLauncher(val chatStatusFetcher: ChatAvailabilityChecker, val variant: AppVariant) : BrowserLauncher {

    override fun open(activity: FragmentActivity, startedFrom: String?, entranceId: String, firstMessageToSend: String?, useSecondLanguage: Boolean, showWelcomeMessage: Boolean, prefilledChatStatus: ChatStatusHolder?) {
        val singleStatus =
            if (prefilledChatStatus != null) {
                n_2.i(prefilledChatStatus)
            } else {
                buildRequest(entranceId, false)
            }

        singleStatus
            .l(
                ChatStartCallback(activity,
                    this,
                    startedFrom,
                    entranceId,
                    useSecondLanguage,
                    showWelcomeMessage,
                    firstMessageToSend),
                e_2<Throwable> { showChatError(activity, null) })
    }

    override fun getTag(): String {
        val v = variant
        // Returns one of two fixed tags, chosen only by whether the variant's segment is 0.
        return if (v.segment == 0) "ndmst" else "ndcmp"
    }

    override fun buildRequest(entranceId: String, useSecondLanguage: Boolean): y_2<ChatStatusHolder> {
        val checker = chatStatusFetcher
        // The false flag marks the first availability query; ChatStatusMapper repeats the query
        // with true when chat is closed and the variant allows it.
        val validityCheck = checker.getAvailability(entranceId, false, useSecondLanguage)
        val mapper = ChatStatusMapper(this, useSecondLanguage, entranceId)
        val status = p_2(validityCheck, mapper)
        // The holder passed to y_2 is built from ServiceStatus(false), an empty ChatWaitingTime
        // and the flags true and false.
        return y_2(status, null,
            ChatStatusHolder(
                ServiceStatus(false), ChatWaitingTime(), true, false)
        )
    }

    /**
     * Holds the launch options from open so that accept can copy them into the chat activity's
     * extras once a status arrives.
     */
    class ChatStartCallback(val activity: FragmentActivity,
                            val launcher: ChatLauncher,
                            val startedFrom: String?,
                            val entranceId: String,
                            val useSecondLanguage: Boolean,
                            val showWelcomeMessage: Boolean,
                            val firstMessageToSend: String?) : e_2<ChatStatusHolder> {

        override fun accept(status: ChatStatusHolder) {
            val chatStatus = status.status
            // Only an open status starts TextChatActivity; a closed one shows the status message,
            // or the default closed-chat text when that message is null.
            if (chatStatus.isOpen) {
                val context = this.activity
                val intent = Intent(context, TextChatActivity::class.java)
                intent.putExtra("chatStartedFrom", this.startedFrom)
                intent.putExtra("chatEntranceId", this.entranceId)
                intent.putExtra("welcomeMessage", chatStatus.welcomeMessage)
                intent.putExtra("chatWaitingTime", status.waitingTime.chat)
                intent.putExtra("chatUseSecondLanguage", this.useSecondLanguage)
                intent.putExtra("chatBotAvailable", chatStatus.isChatBotAvailable)
                intent.putExtra("showWelcomeMessage", this.showWelcomeMessage)
                intent.putExtra("firstMessageToSend", this.firstMessageToSend)
                context.startActivity(intent)
                return
            }
            val message = chatStatus.message
            showChatError(this.activity, message)
        }
    }

    companion object {
        /**
         * A null message falls back to the Assistant_ChatClosed string, and the snackbar is
         * anchored to the activity's navigation coordinator.
         */
        @JvmStatic
        fun showChatError(activity: FragmentActivity, message: String?) {
            val navigationCoordinator = NavigationViews.getNavigationCoordinator(activity)
            val builder = SnackbarBuilder(navigationCoordinator, 0)
            builder.message = (if (message == null) activity.getString(R.string.Assistant_ChatClosed) else message)
            builder.show()
        }
    }
}

package app.altetec

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.browser.ChatStatusHolder
import app.model2.AccessPermissions
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Single
/**
 * Opens the support, meeting, FAQ and document-signing screens and answers whether the user may
 * use chat, messages and documents. SupportNavigator is the implementation bound in Koin.
 */
interface AnalyticsTracker {

    /** Tracks the customer's [action] on a one-to-one offer page as a button interaction. */
    fun trackAction(action: app.offer.fullpage.One2OneAction) {
        app.analytics2.Analytics.trackAction(action.interactionId, action.label)
    }

    fun openDocumentSigning(context: Context)

    fun openSupport(context: Context)

    fun openSupportWithChat(context: FragmentActivity)

    fun openSupportScrollToMeetings(context: Context)

    /** Replaces the current fragment with the support tab; the caller decides on the back button. */
    fun openSupportFragment(fragmentManager: FragmentManager, showBackButton: Boolean)

    fun openOnlineMeeting(context: Context, meetingId: String)

    fun openFaqContent(
        fragmentManager: FragmentManager,
        topCategoryId: String,
        subcategoryId: String,
        subcategoryTitle: String,
        questionId: String?,
    )

    /** A non-null [topicIntentFilterReplacer] starts the built intent instead of [context]. */
    fun openTelraRix(
        topicIntentFilterReplacer: ((Intent) -> Unit)?,
        context: Context,
        telraRixPermissions: AccessPermissions,
        telraRixTopicId: Int?,
    )

    fun canWriteChats(chatServiceStatus: ChatStatusHolder?): Boolean

    fun canReadMessages(): Boolean

    /** Whether the messages inbox can be shown (and its unread count loaded): the user may read messages. */
    fun isMessagingAvailable(): Boolean = canReadMessages()

    fun canWriteMessages(): Boolean

    fun getPreBookedMeetingPermissions2(): Single<AccessPermissions>

    /** Whether the user may book meetings (TelraRix), so its meeting permissions are worth loading. */
    fun isTelraRixAvailable(): Boolean

    /** Emits (isBlank, text) for the toggled-off support features; on an error (true, ""). */
    fun getSupportStatus(): F8.f_2<Any?>

    fun canSignDocuments(): Boolean

    fun canReadDocuments(): Boolean
}

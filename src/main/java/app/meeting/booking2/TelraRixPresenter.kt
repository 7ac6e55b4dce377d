/*
 * Drives the meeting booking's contact step: it keeps the entered contact fields, their validity
 * and the booking form's arguments, and sends the booking. confirm() reads the meeting extras from
 * bookingArguments and hands them, with the entered phone and email, to bookMeeting. bookMeeting
 * shows loading and passes the scheduleMeeting result a success step, DeferredAction case 0, and a
 * failure handler; that result is added to disposables, the same object destroy() acts on. Contact
 * data loads and errors are handed to TaggedCallbackHandler and UserInfoErrorHandler.
 */
package app.meeting.booking2

import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import android.os.Bundle
import app.dispatch2.TaggedCallbackHandler
import app.user2.UserRepository
import customer.Customer
import func.throwing.ThrowingConsumer
import telrarix.ContactInfoView
import meetings.contract.CardActionHandler
import mvp.BasePresenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import java.time.LocalDateTime

class TelraRixPresenter(
    val meetingService: CardActionHandler,
    val userService: UserRepository,
    val variant: AppVariant,
    var topic: String?,
    var advisor: String?,
    var flagged: Boolean?,
    var enabled: Boolean,
) : BasePresenter<ContactInfoView>() {

    var isSubmitting = false

    var isRefreshing = false

    /** Validity of the phone (kept in [topic]) and email (kept in [advisor]) fields. */
    var phoneValid = false

    var emailValid = false

    /** The contact screen's arguments: the meeting chosen on the booking form. */
    var bookingArguments: Bundle? = null

    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    fun bookMeeting(
        topicCode: String,
        advisorId: String,
        branch: String,
        message: String,
        phoneNumber: String,
        email: String,
        timeslot: LocalDateTime,
        isPba: Boolean,
        isFlagged: Boolean,
    ) {
        view.showLoading()
        disposables.b(
            meetingService.scheduleMeeting(
                topicCode,
                advisorId,
                branch,
                message,
                phoneNumber,
                email,
                timeslot,
                isPba,
                isFlagged
            )
                .n(
                    DeferredAction(0, this)::run,
                    object : ThrowingConsumer<Any?> {
                        override fun accept(error: Any?) {
                            val throwable = error as Throwable
                            // BookMeetingRetry is given this presenter and every booking argument,
                            // and is shown alongside MeetingAdmin_CantBookMeeting.
                            view.showError(
                                BookMeetingRetry(
                                    this@TelraRixPresenter,
                                    topicCode,
                                    timeslot,
                                    advisorId,
                                    isPba,
                                    branch,
                                    message,
                                    phoneNumber,
                                    email,
                                    isFlagged
                                ),
                                R.string.MeetingAdmin_CantBookMeeting
                            )
                            // The failure is also logged under meetings_error, after the error is
                            // shown.
                            Analytics.tracker.logException(
                                throwable,
                                "meetings_error",
                                "Failed to book meeting",
                                null,
                            )
                        }
                    },
                ),
        )

        // Recorded on every call, straight after the request is set up, whatever the booking's
        // outcome.
        AnalyticsSdkManager.trackAction("Confirm meeting booking")
    }

    /** Fills the fields from the signed-in customer (TaggedCallbackHandler kind 3). */
    fun onContactInfoLoaded(customer: Customer) {
        TaggedCallbackHandler(3, this).accept(customer)
    }

    fun onContactInfoError(error: Throwable) {
        UserInfoErrorHandler<Throwable>(this).accept(error)
    }

    /**
     * Books the meeting of [bookingArguments] with the entered phone, email and confirmation
     * choice. Nothing is booked while one of the meeting extras is missing.
     */
    fun confirm() {
        val bundle = bookingArguments ?: return
        val topicCode = bundle.getString("extra_topic_code")
        // A start time that is missing or not a LocalDateTime becomes null and stops the booking.
        val startTime = bundle.getSerializable("extra_start_time") as? LocalDateTime
        val advisorId = bundle.getString("extra_advisor_id")
        // getBoolean gives false when the key is absent, so a missing flag books as not online;
        // the value goes to bookMeeting as isPba.
        val isOnline = bundle.getBoolean("extra_is_online_meeting")
        val branch = bundle.getString("extra_branch")
        val message = bundle.getString("extra_message")
        if (topicCode != null && startTime != null && advisorId != null && branch != null && message != null) {
            // A missing phone (topic) or email (advisor) is sent as an empty string, and a null
            // flagged is sent as false. For example, topic null books with phoneNumber "" while
            // the email still comes from advisor.
            bookMeeting(topicCode, advisorId, branch, message, topic ?: "", advisor ?: "", startTime, isOnline, flagged ?: false)
        }
    }
}

package app.meeting.booking2

import app.mvp.BasePresenter
import app.prebooking.PreBookedMeetingTopic
import io.reactivex.rxjava3.disposables.CompositeDisposable
import meetings.contract.CardActionHandler
import telrarix.MeetingTopicView

/**
 * Drives the topic step of meeting booking: shows the topics the screen was opened with, or
 * fetches them from the [bookingService] when none were passed.
 */
class MeetingTopicPresenter(private val bookingService: CardActionHandler) : BasePresenter<MeetingTopicView>() {

    private val disposables = CompositeDisposable()

    /** The topics on screen; empty until they are passed in or fetched. */
    var topics: ArrayList<PreBookedMeetingTopic> = ArrayList()
        private set

    /** The topic chosen earlier, or null when none was. */
    var selected: PreBookedMeetingTopic? = null
        private set

    /**
     * Shows [topics] at once when given; with null it shows progress and loads them. A failed load
     * ends the progress and shows the error's message.
     */
    fun showMeetings(topics: ArrayList<PreBookedMeetingTopic>?, selected: PreBookedMeetingTopic?) {
        this.selected = selected
        if (topics != null) {
            show(topics)
            return
        }
        view.showProgress(true)
        disposables.add(
            bookingService.getMeetingTopics().subscribe(
                { loaded ->
                    @Suppress("UNCHECKED_CAST")
                    show(ArrayList(loaded as List<PreBookedMeetingTopic>))
                },
                { error ->
                    viewOrNull()?.let {
                        it.showProgress(false)
                        it.showError((error as Throwable).message)
                    }
                }
            )
        )
    }

    private fun show(topics: ArrayList<PreBookedMeetingTopic>) {
        this.topics = topics
        val view = viewOrNull() ?: return
        view.showProgress(false)
        view.setTopics(topics)
    }

    override fun destroy() {
        disposables.clear()
    }
}

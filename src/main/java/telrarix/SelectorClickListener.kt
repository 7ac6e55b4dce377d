package telrarix

import android.view.View
import app.analytics2.Analytics
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent
import app.meeting.booking2.BookingDatePresenter
import app.prebooking.PreBookedMeetingTimeSlot
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.contact.view.TelraRixDateTimeFragment
import nb.features.messages.view.MessagesFragment
import topicpresenter.TopicPresenter
import messages.adapter.TopicAdapter
import topicselection.Topic
import topicselection.TopicMessageFragment
import topicselection.TopicSelectionFragment
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Tag 0 expects a TelraRixDateTimeFragment with a PreBookedMeetingTimeSlot in site. Any
 * other tag expects a TopicViewHolder with a Topic. A mismatch throws ClassCastException.
 */
class SelectorClickListener(val tag: Int, val target: Any, val site: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val fragment = target as TelraRixDateTimeFragment
                val slot = site as PreBookedMeetingTimeSlot
                val time: LocalTime? = slot.startTime.toLocalTime()
                // The time is tracked in 24-hour form, for example 09:05 or 17:30. A null time is
                // tracked as null.
                val formatted = if (time != null) time.format(DateTimeFormatter.ofPattern("HH:mm")) else null
                FlowTracker.trackInteraction(
                    FlowTrackingInteraction("time", "time04", InteractionEvent.ComponentType.SELECTOR, "4", formatted, null),
                    null
                )
                val presenter = fragment.presenter as BookingDatePresenter
                // The slot is stored before the presenter is notified.
                presenter.selectedTimeSlot = slot
                presenter.showSelection()
            }
            else -> {
                val fragment = (target as TopicAdapter.TopicViewHolder).getFragment()
                val topic = site as Topic
                val topicId = topic.id
                Analytics.tracker.trackSelection("Select topic", null, topicId)
                val extras = fragment.arguments
                // Without arguments, the selection is tracked but the click does nothing else.
                if (extras != null) {
                    (fragment.presenter as TopicPresenter).selectedTopic = topicId
                    // During a topic change, the listener receives the new id. Otherwise the
                    // message screen for the topic is shown next.
                    if (extras.getBoolean("topicChange")) {
                        fragment.Tr().V()
                        (fragment.Xr(true)!! as TopicSelectionFragment.Listener).onTopicChanged(topicId)
                    } else {
                        val next = TopicMessageFragment.newInstance(
                            topicId,
                            false,
                            fragment.requireArguments().getBoolean("extra_started_from_chatbot")
                        )
                        // The MessagesFragment found in the same manager and 102 are passed to
                        // next before it is shown.
                        next.Qs(102, FragmentTransactions.findByClass(fragment.Tr(), MessagesFragment::class.java))
                        FragmentTransactions.show(fragment.Tr(), next)
                    }
                }
            }
        }
    }
}

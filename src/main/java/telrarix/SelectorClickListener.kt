/*
 * Handles two kinds of selection click, picked by tag. Tag 0 records a chosen meeting time slot on
 * the booking presenter. Every other tag handles a topic chosen from the topic list: it either
 * returns the topic to the fragment that asked for it, or opens a new conversation on that topic.
 */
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
import androidx.fragment.app.Fragment
import app.filters.ConversationFragment
import app.filters.LabeledFlag
import app.filters.TopicListFragment
import jalnevik.validation.ContactPickerPresenter
import messages.adapter.TopicAdapter
import nb.features.messages.view.CommunicationHistoryFragment
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Tag 0 expects a TelraRixDateTimeFragment with a PreBookedMeetingTimeSlot in site. Any
 * other tag expects a TopicViewHolder with its topic row (LabeledFlag). A mismatch throws ClassCastException.
 */
class SelectorClickListener(val tag: Int, val target: Any, val site: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val fragment = target as TelraRixDateTimeFragment
                val slot = site as PreBookedMeetingTimeSlot
                // The slot's start time is reduced to a LocalTime and formatted as HH:mm, so a
                // 14:30 start is tracked as "14:30". A null time is tracked as null.
                val time: LocalTime? = slot.startTime.toLocalTime()
                val formatted = if (time != null) time.format(DateTimeFormatter.ofPattern("HH:mm")) else null
                FlowTracker.trackInteraction(
                    FlowTrackingInteraction("time", "time04", InteractionEvent.ComponentType.SELECTOR, "4", formatted, null),
                    null
                )
                val presenter = fragment.presenter as BookingDatePresenter
                // The slot is stored on the presenter before showSelection is called.
                presenter.selectedTimeSlot = slot
                presenter.showSelection()
            }
            else -> {
                // The fragment is reached through the clicked view holder, and the topic's text
                // serves as its id for analytics, filtering and navigation.
                val fragment = (target as TopicAdapter.TopicViewHolder).getFragment()
                val topic = site as LabeledFlag
                val topicId = topic.text
                Analytics.trackEvent("Select topic", InteractionEvent.ComponentType.SELECTOR, topicId)
                val extras = fragment.arguments
                // Without fragment arguments, only the analytics event above happens: no filter is
                // set and there is no navigation.
                if (extras != null) {
                    (fragment.presenter as ContactPickerPresenter).filterQuery = topicId
                    // In topic-change mode the list is popped, and the target fragment must be
                    // non-null and implement TopicSelectListener, or this throws. Otherwise a new
                    // conversation is opened, with the chatbot flag defaulting to false when
                    // absent.
                    if (extras.getBoolean("topicChange")) {
                        fragment.parentFragmentManager.popBackStack()
                        (fragment.targetFragment!! as TopicListFragment.TopicSelectListener).onTopicSelected(topicId)
                    } else {
                        val next = ConversationFragment.newTopicInstance(
                            topicId,
                            false,
                            fragment.requireArguments().getBoolean("extra_started_from_chatbot")
                        )
                        // The messages list (CommunicationHistoryFragment) found in the same manager and 102 are passed to
                        // next before it is shown, so its onActivityResult hears back.
                        next.setTargetFragment(FragmentTransactions.findByClass<Fragment>(fragment.parentFragmentManager, CommunicationHistoryFragment::class.java), 102)
                        FragmentTransactions.show(fragment.parentFragmentManager, next)
                    }
                }
            }
        }
    }
}

package results

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import app.meeting.booking2.TelraRixPresenter2
import app.prebooking.PreBookedMeetingTopic
import java.util.ArrayList
import telrarix.TelraRixFragment

/**
 * Fragment-result listener; kind picks the receiver. Kind 2: the booking form
 * ([TelraRixFragment]) gets the topic picked on MeetingTopicFragment ("request_select_topic",
 * with "selected-topic" and "meeting-topics"). A different topic clears the adviser, date and
 * time slot chosen for the previous one, as the other pickers' results do.
 */
class ResultHandler(val kind: Int, val target: Any) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            2 -> {
                val presenter = (target as TelraRixFragment).presenter as TelraRixPresenter2
                val topics = BundleCompat.getParcelableArrayList(result, "meeting-topics", PreBookedMeetingTopic::class.java)
                if (topics != null) {
                    presenter.advisorItems = ArrayList(topics)
                }
                val topic = BundleCompat.getParcelable(result, "selected-topic", PreBookedMeetingTopic::class.java)
                if (topic != null) {
                    if (topic != presenter.topic) {
                        presenter.advisor = null
                        presenter.date = null
                        presenter.timeSlot = null
                        presenter.items = null
                    }
                    presenter.topic = topic
                }
            }
            else -> throw IllegalArgumentException("Unknown result kind $kind")
        }
    }
}

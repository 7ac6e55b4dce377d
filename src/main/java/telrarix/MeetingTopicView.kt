package telrarix

import app.mvp.BaseView
import app.prebooking.PreBookedMeetingTopic

/**
 * Screen contract for picking one meeting topic from a list.
 */
interface MeetingTopicView : BaseView {
    fun showProgress(show: Boolean)
    fun showError(message: String?)
    fun setTopics(topics: ArrayList<PreBookedMeetingTopic>)

    /** Topics with their selected flags; the view marks the selection itself. */
    fun setTopics(topics: List<TopicSelection>) = setTopics(ArrayList(topics.map { it.topic }))
    /**
     * Receives the whole list too, so it can be handed back along with the choice.
     */
    fun onTopicSelected(topic: PreBookedMeetingTopic, topics: List<PreBookedMeetingTopic>)
}

/*
 * On click, passes the selected topic and the presenter's meeting list to the presenter's view,
 * reaching the presenter through the adapter's provider. The presenter must be a
 * MeetingListPresenter, or the cast throws.
 */
package app.meeting.booking

import android.view.View
import app.meeting.booking2.MeetingListPresenter
import telrarix.TopicSelection

class TopicClickListener(
    val viewHolder: TitledListAdapter.TitledViewHolder,
    val topicSelection: TopicSelection): View.OnClickListener {

    override fun onClick(view: View) {
        val provider = viewHolder.outer.provider
        val topic = topicSelection.topic
        val presenter = provider.presenter as MeetingListPresenter
        val meetingTopicView = presenter.view
        val meetings = presenter.meetings
        meetingTopicView.onTopicSelected(topic, meetings)
    }
}

/*
 * Shows meeting topics in the view, each marked selected when it equals the given topic. Topics
 * that are passed in are stored and shown at once. With no topics, the view shows progress, and
 * the topics request is given a CallbackHandler of kind 2 carrying the selection and an
 * EventConsumer of kind 3.
 */
package app.meeting.booking2

import app.base.BasePresenter
import app.dispatch.CallbackHandler
import telrarix.MeetingTopicView
import telrarix.TopicSelection
import meetings.contract.CardActionHandler as MeetingService
import app.prebooking.PreBookedMeetingTopic
import savings.EventConsumer

class MeetingListPresenter(val meetingService: MeetingService) :
  BasePresenter<MeetingTopicView>() {
  lateinit var meetings: List<PreBookedMeetingTopic>
  val disposables = G8.a_2()

  fun showMeetings(
    meetings: ArrayList<PreBookedMeetingTopic>?,
    selected: PreBookedMeetingTopic?,
  ) {
    if (meetings != null) {
      this.meetings = meetings
      view().setTopics(meetings.map { TopicSelection(it, it == selected) })
    } else {
      view().showProgress(true)
      disposables.b(meetingService.getMeetingTopics().l(
        CallbackHandler(2, this, selected),
        EventConsumer(3, this)
      ))
    }
  }

  override fun destroy() {
    disposables.e()
  }
}

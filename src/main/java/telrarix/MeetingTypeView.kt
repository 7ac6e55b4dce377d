/*
 * Callbacks that `MeetingTypeFragment` implements to set the title, show or hide each meeting
 * option, pick heading texts and navigate onward.
 */
package telrarix

import android.os.Bundle
import app.meeting.booking2.MeetingTypePresenter.MeetingType
import app.mvp.BaseView

interface MeetingTypeView : BaseView {
    fun dismissTypeDialog()
    fun setMeetingType(meetingType: MeetingType)
    fun setPhysicalMeetingVisible(show: Boolean)
    fun setOnlineMeetingVisible(show: Boolean)
    fun updateTypeTexts(isPhysicalAllowed: Boolean)
    fun showTopicPicker(bundle: Bundle)
}

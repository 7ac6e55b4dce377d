package app.meeting.booking2

import android.os.Bundle
import app.mvp.BasePresenter
import telrarix.MeetingTypeView

/**
 * Drives the meeting type step of booking: the customer picks an online or a branch meeting, and
 * the topic picker opens with the booking [arguments] plus the chosen type under
 * "extraTelraRixType".
 *
 * [mode] is the value the screen was opened with.
 */
class MeetingTypePresenter(val mode: Int) : BasePresenter<MeetingTypeView>() {

    /** The kinds of meeting that can be booked; UNDEFINED until one is chosen. */
    enum class MeetingType {
        ONLINE,
        BRANCH,
        UNDEFINED
    }

    /** The arguments the booking screen was opened with; handed on to the topic picker. */
    var arguments: Bundle? = null

    /** The chosen meeting type. */
    var meetingType: MeetingType = MeetingType.UNDEFINED

    fun newOnlineMeeting() {
        select(MeetingType.ONLINE)
    }

    fun newBranchMeeting() {
        select(MeetingType.BRANCH)
    }

    /** Chooses [type], shows it and opens the topic picker for it. */
    fun select(type: MeetingType) {
        meetingType = type
        if (!isViewAttached) return
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putSerializable("extraTelraRixType", type)
        view.setMeetingType(type)
        view.showTopicPicker(bundle)
    }
}

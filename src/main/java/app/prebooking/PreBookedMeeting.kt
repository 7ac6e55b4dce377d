package app.prebooking

/** A meeting of a [MeetingPage]: the same record as [Meeting]. */
typealias PreBookedMeeting = Meeting

package nb.features.assistant_common.model.prebooked

/** A booked meeting's details, under the name some callers use. */
typealias PreBookedMeetingDetails = app.prebooking.PreBookedMeetingDetails

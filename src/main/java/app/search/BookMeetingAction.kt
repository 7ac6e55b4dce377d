package app.search

/** Opening meeting booking from a search or help result; the same as [ShowBookMeeting]. */
typealias BookMeetingAction = ShowBookMeeting

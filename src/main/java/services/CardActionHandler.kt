package services

/**
 * The meeting booking service, under the name its callers here use; see
 * [meetings.contract.CardActionHandler], which [meetings.repository.MeetingsRepository] implements.
 */
typealias CardActionHandler = meetings.contract.CardActionHandler

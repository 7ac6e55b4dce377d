package meetings

/** The meeting booking service, under the name its callers here use; see [meetings.contract.CardActionHandler]. */
typealias CardActionHandler = meetings.contract.CardActionHandler

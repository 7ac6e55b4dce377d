package app.events

/** The event of a user interaction, which stands in the tree as [UserActivityEvent]. */
typealias ActivityEvent = UserActivityEvent

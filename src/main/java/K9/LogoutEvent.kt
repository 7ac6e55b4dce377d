package K9

/** The event of a logout, which stands in the tree as app.events.LogoutEvent. */
typealias LogoutEvent = app.events.LogoutEvent

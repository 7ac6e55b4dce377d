package app.events

/** The event that asks for a refresh, which stands in the tree as torladex.panel.RefreshEvent. */
typealias RefreshEvent = torladex.panel.RefreshEvent

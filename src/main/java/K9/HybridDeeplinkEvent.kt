package K9

/** The hybrid deeplink event, which stands in the tree as app.events.HybridDeeplinkEvent. */
typealias HybridDeeplinkEvent = app.events.HybridDeeplinkEvent

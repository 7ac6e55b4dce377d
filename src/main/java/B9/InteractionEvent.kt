package B9

/** An analytics interaction event, which stands in the tree as app.analytics2.InteractionEvent. */
typealias InteractionEvent = app.analytics2.InteractionEvent

package app.event

/** A value handed on once, which stands in the tree as app.events.SingleEvent. */
typealias ResultHolder<T> = app.events.SingleEvent<T>

package app.events

/** A value handed on once, which stands in the tree as [SingleEvent]. */
typealias ResultHolder<T> = SingleEvent<T>

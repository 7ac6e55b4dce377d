package rxfunctions

/** The shared error handler of subscriptions: see [app.common.bus.ErrorConsumer]. */
typealias ErrorConsumer<T> = app.common.bus.ErrorConsumer<T>

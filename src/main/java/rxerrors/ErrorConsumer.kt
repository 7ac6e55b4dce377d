package rxerrors

/** Error handlers for subscriptions whose failures need no handling. */
object ErrorConsumer {

    /** Ignores the error: the shared [app.common.bus.ErrorConsumer]. */
    @JvmField
    val UNHANDLED: app.common.bus.ErrorConsumer<Any> = app.common.bus.ErrorConsumer.instance
}

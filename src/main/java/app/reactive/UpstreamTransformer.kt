package app.reactive

/**
 * A stream step: handed the upstream, it returns what downstream subscribes to
 * (CallbackDispatcher's apply hands it on to an Rx ObservableTransformer).
 */
interface UpstreamTransformer {
    fun apply(upstream: Any?): Any?
}

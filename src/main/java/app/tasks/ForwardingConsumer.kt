/*
 * Forwards each accepted value to a replaceable listener, throwing NullPointerException while none
 * is set.
 */
package app.tasks

import consumer.SurfaceConsumer

class ForwardingConsumer<T> : SurfaceConsumer<T> {

    var listener: SurfaceConsumer<T>? = null

    override fun accept(value: T) {
        val current = listener ?: throw NullPointerException("Listener is not set.")
        current.accept(value)
    }
}

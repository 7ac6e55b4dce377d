/*
 * Forwards an event to a reflected handler method on target, but only when the event's runtime
 * class equals eventClass exactly, so instances of subclasses are skipped.
 */
package app.common.bus

import func.throwing.ThrowingConsumer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class MethodSubscriber<T : Any>(private val eventClass: Class<*>, private val handler: Method?, private val target: Any?) : ThrowingConsumer<T> {
    override fun accept(event: T) {
        if (event.javaClass == eventClass) {
            try {
                // handler must be non-null once a matching event arrives; exceptions thrown inside
                // the handler reach here wrapped in InvocationTargetException.
                handler!!.invoke(target, event)
            } catch (e: IllegalAccessException) {
                // Handler failures are ignored
            } catch (e: InvocationTargetException) {
                // Handler failures are ignored
            }
        }
    }
}

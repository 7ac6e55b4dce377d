package app.camera

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.callbacks2.DispatchTask
import app.callbacks2.MultiCallback
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * A camera surface shared by use cases. It counts its users ([useCount]) and is closed once; its
 * [future] completes when it is closed and no user holds it any more. Instances are counted in
 * [instanceCount] until their future completes.
 */
class CloseableSurface {
    val lock = Any()

    var useCount = 0

    var closed = false

    /** Set by [MultiCallback] kind 1 when [future] is created. */
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null

    val future: ListenableFuture<Any?> = CallbackToFutureAdapter.getFuture(MultiCallback(1, this))

    init {
        instanceCount.incrementAndGet()
        future.addListener(DispatchTask(2, this)) { it.run() }
    }

    /** Takes one more user; throws once the surface is closed. */
    fun incrementUseCount() {
        synchronized(lock) {
            check(!closed) { "Cannot begin use on a closed surface." }
            useCount++
        }
    }

    /** Drops one user; the last user of a closed surface completes [future]. */
    fun decrementUseCount() {
        val completer = synchronized(lock) {
            check(useCount > 0) { "Decrementing use count occurs more times than incrementing" }
            useCount--
            if (useCount == 0 && closed) closeCompleter.also { closeCompleter = null } else null
        }
        completer?.set(null)
    }

    /** Closes the surface; [future] completes now if no user holds it. */
    fun close() {
        val completer = synchronized(lock) {
            if (closed) return
            closed = true
            closeCount.incrementAndGet()
            if (useCount == 0) closeCompleter.also { closeCompleter = null } else null
        }
        completer?.set(null)
    }

    companion object {
        val instanceCount = AtomicInteger(0)

        val closeCount = AtomicInteger(0)
    }
}

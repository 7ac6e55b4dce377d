package app.tracing

import android.os.Trace
import app.tracking.store.ComposeNodeFactoryHolder
import coroutine.frame.DelegatingContinuation
import coroutine.threading.ThreadContextHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TraceSupport : TraceStep {

    fun beginTrace(label: String) {
        Trace.beginSection(TraceNames.sectionName(label))
    }

    override fun apply(session: TraceSession): TraceToken {
        session.begin()
        return TraceToken()
    }

    /**
     * Closes the latest section begun on this thread, so it must pair with beginTrace there.
     */
    fun endTrace() {
        Trace.endSection()
    }

    companion object {

        @JvmField
        var sink: TraceTarget? = null

        /**
         * True when [node] has an owner and either its parent node has none
         * or the node's state is enabled.
         */
        @JvmStatic
        fun isBoundary(node: ComposeNodeFactoryHolder): Boolean {
            val owner = node.owner
            if (owner == null) return false
            val parentNode = node.parentNode()
            // A node whose parent is missing or has no owner is a boundary whatever its state.
            if (parentNode?.owner == null) return true
            // A null enabled flag counts as enabled; only an explicit false rejects the node.
            return node.state.enabled != false
        }

        /**
         * Starts [block] with [active] directly in the caller's frame while the
         * thread context of [context] (selected by [newContext]) is installed,
         * restoring the previous thread context afterwards.
         */
        @JvmStatic
        suspend fun <T> runInThreadContext(
            context: CoroutineContext,
            active: T,
            newContext: Any?,
            block: suspend (T) -> T,
        ): T = suspendCoroutineUninterceptedOrReturn { cont ->
            val oldState: Any? = ThreadContextHelper.update(context, newContext)
            try {
                val wrapped = DelegatingContinuation(cont, context)
                block.startCoroutineUninterceptedOrReturn(active, wrapped)
            } finally {
                // Runs after a normal return and after a suspension, since COROUTINE_SUSPENDED
                // also comes back here as a value.
                ThreadContextHelper.restore(context, oldState)
            }
        }
    }
}

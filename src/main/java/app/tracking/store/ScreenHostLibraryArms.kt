// Members of app.tracking.store.ScreenHost that R8 merged in from library internals, moved out verbatim (as
// extensions of the hub and factory functions for its library constructors) because they compile only inside those
// libraries: Compose UI's pair of DepthSortedSets of LayoutNodes (the no-arg constructor, kind 0: update, getNext),
// WorkManager's StartStopTokens (the CallbackHolder constructor, kind 1: contains, removeToken,
// getWorkSpecIdsWithPackage, get) and a tracing library's TraceStep (the Tracer constructor, kind 4: the else arm of
// apply). No app code builds these kinds.
package app.tracking.store

import tracing.TraceCallback
import tracing.TraceHandle
import tracing.TraceOptions
import tracing.TraceRequest
import tracing.TraceStep
import tracing.Tracer
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import java.util.TreeSet

object ScreenHostLibraryArms {

    // was constructor(delegate: CallbackHolder) : this(1, delegate, Any())
    fun create(delegate: CallbackHolder): ScreenHost = ScreenHost(1, delegate, Any())

    // was constructor() : this(0, CallbackHolder(0), CallbackHolder(0))
    fun create(): ScreenHost = ScreenHost(0, CallbackHolder(0), CallbackHolder(0))

    // was constructor(bban: Tracer, owner: TraceOptions) : this(4, owner, bban)
    fun create(bban: Tracer, owner: TraceOptions): ScreenHost = ScreenHost(4, owner, bban)

    // was the TraceStep side of ScreenHost: the else arm of apply (kind 4)
    fun apply4(host: ScreenHost, input: Any?): Any? = with(host) {
        when (kind) {
            else -> {
                val request = input as TraceRequest
                val handle = TraceHandle()
                val callback = TraceCallback(this, handle, request)
                handle.attach((bban as Tracer).start(callback))
                handle
            }
        }
    }
}

/**
 * Without addToBoth, the node goes only into the second set, and only when the first set lacks
 * it. Both adds require an attached node.
 */
fun ScreenHost.update(node: ComposeNodeFactoryHolder, addToBoth: Boolean) {
    val second = bban as CallbackHolder
    val first = owner as CallbackHolder
    if (addToBoth) {
        first.addNode(node)
        second.addNode(node)
        return
    }
    if (!(first.delegate as TreeSet<ComposeNodeFactoryHolder>).contains(node)) {
        second.addNode(node)
    }
}

/**
 * All map access locks on bban, so every caller must share the same bban object for the lock
 * to exclude them.
 */
fun ScreenHost.contains(id: WorkGenerationalId): Boolean {
    synchronized(bban) {
        return ((owner as CallbackHolder).delegate as LinkedHashMap<*, *>).containsKey(id)
    }
}

/**
 * True while either set still holds a node.
 */
fun ScreenHost.getNext(): Boolean {
    return !(((bban as CallbackHolder).delegate as TreeSet<*>).isEmpty() &&
            ((owner as CallbackHolder).delegate as TreeSet<*>).isEmpty())
}

fun ScreenHost.removeToken(id: WorkGenerationalId): StartStopToken? {
    synchronized(bban) { return (owner as CallbackHolder)
    .removeToken(id) }
}

fun ScreenHost.getWorkSpecIdsWithPackage(workSpecId: String): List<StartStopToken> {
    synchronized(bban) { return (owner as CallbackHolder)
    .removeTokens(workSpecId) }
}

fun ScreenHost.get(id: WorkGenerationalId): StartStopToken {
    synchronized(bban)
    { return (owner as CallbackHolder).tokenFor(id) }
}


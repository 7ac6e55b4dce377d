// Members of app.tracking.store.CallbackHolder that R8 merged in from library internals, moved out verbatim (as
// extensions of the hub, so ScreenHost's matching library members still find them) because they compile only inside
// those libraries: Compose UI's DepthSortedSet of LayoutNodes (addNode, remove; kind 0), WorkManager's StartStopTokens
// map (removeToken, removeTokens, tokenFor; kind 5) and CameraX camera2's CaptureSession release callback (onFailure of
// a futures callback), and the default delegate of those kinds. Only ScreenHost's library constructors build kinds 0
// and 5.
package app.tracking.store

import capture.CaptureSession
import preconditions.Checks
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import java.util.TreeSet

// The node must be attached; an unattached node fails here before it reaches the set.
fun CallbackHolder.addNode(node: ComposeNodeFactoryHolder) {
    if (!node.isAttached) {
        Checks.fail("DepthSortedSet.add called on an unattached node")
    }
    (delegate as TreeSet<ComposeNodeFactoryHolder>).add(node)
}

fun CallbackHolder.removeToken(id: WorkGenerationalId): StartStopToken? {
    return (delegate as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
}

// Matches are gathered first and removed afterwards, so the map is never changed while it is
// being iterated. Results keep insertion order, and no match gives an empty list.
fun CallbackHolder.removeTokens(workSpecId: String): List<StartStopToken> {
    val tokens = delegate as LinkedHashMap<WorkGenerationalId, StartStopToken>
    val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
    for ((key, value) in tokens) {
        if (key.workSpecId == workSpecId) {
            matching[key] = value
        }
    }
    for (key in matching.keys) {
        tokens.remove(key)
    }
    return matching.values.toList()
}

// This session is released first, then every session listed before it. If it is not in the
// list, all opened sessions are released.
fun CallbackHolder.onFailure(throwable: Throwable) {
    val session = delegate as CaptureSession
    session.release()
    val registry = session.registry
    // release the sessions opened before this one
    for (other in registry.openedSessions()) {
        if (other === session) break
        other.release()
    }
    // The closing list is only changed while holding the registry lock.
    synchronized(registry.lock) {
        registry.closingSessions.remove(session)
    }
}

// Returns the existing token for this id or creates and stores one, so repeated calls get the
// same token.
fun CallbackHolder.tokenFor(id: WorkGenerationalId): StartStopToken {
    val tokens = delegate as LinkedHashMap<WorkGenerationalId, StartStopToken>
    val workSpec = tokens[id]
    if (workSpec == null) {
        val newWorkSpec = StartStopToken(id)
        tokens[id] = newWorkSpec
        return newWorkSpec
    }
    return workSpec
}

fun CallbackHolder.remove(node: ComposeNodeFactoryHolder): Boolean {
    if (!node.isAttached) {
        Checks.fail("DepthSortedSet.remove called on an unattached node")
    }
    return (delegate as TreeSet<ComposeNodeFactoryHolder>).remove(node)
}

// The hub's library default delegate, moved out of CallbackHolder's constructor verbatim: kind 5 gets a LinkedHashMap
// of run tokens (WorkManager), any other kind a depth-ordered TreeSet of LayoutNodes (Compose UI, DepthSorter).
fun CallbackHolder(
    kind: Int,
): CallbackHolder = CallbackHolder(
    kind,
    when (kind) {
        5 -> LinkedHashMap<WorkGenerationalId, StartStopToken>()
        else -> TreeSet(DepthSorter.depthOrder)
    },
)

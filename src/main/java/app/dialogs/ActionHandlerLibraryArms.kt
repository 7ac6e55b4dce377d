// Members of app.dialogs.ActionHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: Airship's remote-data cache step (kind 0 from a key list, apply building
// CacheWrapper defaults) and contact API response parser (createContactRequest, "contact_id"), and CameraX's capture
// session future (attachCompleter, "RequestCompleteFuture"). No app code builds kind 0 or hands an ActionHandler to
// those libraries.
package app.dialogs

import androidx.concurrent.futures.CallbackToFutureAdapter
import api.ResponseHandler
import app.core.CaptureSessionHolder
import app.senderid.ContactResult
import app.util.ComposeUtils
import json.EntryState
import com.google.gson.JsonParseException
import json.JsonValue
import trace.TraceStep

class ActionHandlerLibraryArms(val kind: Int, val target: Any?) :
    TraceStep, ResponseHandler, CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * A list-only handler gets kind 0, so apply can cast target to a list of keys.
     */
    constructor(list: List<*>) : this(0, list)

    /**
     * Builds the union of the collections stored under each key in target. Every key without a
     * collection gets one default entry instead. Example: target ["a", "b", "a"] and map {"a": [x,
     * y]} give {x, y, default for "b"}.
     */
    override fun apply(obj: Any?): Any {
        val map = obj as Map<*, *>
        val hashSet = HashSet<Any?>()
        // Copying the keys into a set means each duplicate key is handled once. Iteration order is
        // then not the list order.
        for (str in HashSet(target as List<String>)) {
            // A key mapped to null is treated the same as a missing key. A value that is not a
            // Collection throws here.
            val list = map[str] as Collection<*>?
            if (list != null) {
                hashSet.addAll(list)
            } else {
                // No entry for this key: add a default one
                val builder = CacheWrapper.Builder()
                builder.key = str
                builder.timestamp = 0L
                builder.state = EntryState.DEFAULT
                hashSet.add(builder.build())
            }
        }
        // Because the result is a set, an entry found under two keys appears once. Order is
        // unspecified.
        return hashSet
    }

    @Throws(JsonParseException::class)
    override fun createContactRequest(i: Int, str: String?, map: Map<*, *>?): Any? {
        // The body is parsed only for a successful status code. Any other code yields null rather
        // than a result. A body that fails to parse propagates JsonParseException to the caller.
        if (ComposeUtils.isSuccessful(i)) {
            val contactId: String = JsonValue.parse(str).asObject().get("contact_id").asString()
            // For this interface, target holds the source string passed into the result.
            val source = target as String
            return ContactResult(contactId, source, false)
        }
        return null
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>?): Any? {
        val holder = target as CaptureSessionHolder
        // The completer is kept on the holder so the session can complete the future later.
        holder.completer = completer
        // CallbackToFutureAdapter uses this return value only as a debug label for the future.
        return "RequestCompleteFuture"
    }
}

package app.work

import app.devicescan.CallStateMessage
import app.devicescan.PackFieldsLambda
import app.serialization.msgpack.ListPackerLambda
import app.serialization.msgpack.MapEntryPacker

/**
 * Packs the entries of a call-state message; [kind] picks the message, [target] is the message
 * itself.
 */
class CallStatePackAction(private val kind: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val packer = p1 as MapEntryPacker
                val message = target as CallStateMessage
                // Two entries, as CallStateMessage.pack declares: the call-state changes, packed
                // one by one, then the timestamp in milliseconds.
                packer.field("callStateChanges", message.callStateChanges, ListPackerLambda(3, packer))
                packer.field("timestamp", message.timestamp, PackFieldsLambda(1, packer))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

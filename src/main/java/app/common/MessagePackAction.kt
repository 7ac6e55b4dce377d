package app.common

import app.devicescan.PackFieldsLambda
import app.devicescan.SensorsDataMessage
import app.serialization.msgpack.MapEntryPacker

/**
 * Packs the entries of a sensors-data message; [kind] picks the message, [target] is the message
 * itself.
 */
class MessagePackAction(private val kind: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val packer = p1 as MapEntryPacker
                val message = target as SensorsDataMessage
                // Two entries, as SensorsDataMessage.pack declares: the serialized sensor batch
                // as binary, then the timestamp (nil for every batch but the first).
                packer.field("sensorsData", message.sensorsData) { value ->
                    val bytes = value as ByteArray
                    packer.packer.packBinaryHeader(bytes.size)
                    packer.packer.writePayload(bytes)
                }
                packer.field("timestamp", message.timestamp, PackFieldsLambda(1, packer))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

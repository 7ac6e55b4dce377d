package app.devicescan

import app.sensing.IntFieldWriter
import app.serialization.msgpack.MapEntryPacker
import app.serialization.msgpack.StringFieldWriter

/**
 * Packs the entries of a sensor batch; [kind] picks the message, [target] is the message itself.
 */
class SensorPackAction(private val kind: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val packer = p1 as MapEntryPacker
                val sensors = target as AllSensors
                // Six entries, as AllSensors.pack declares: each sensor's data (nil when the
                // sensor was not allowed), the batch number and the stop reason.
                packer.field("accelerometer", sensors.accelerometer) { packer.packObject(it) }
                packer.field("gyroscope", sensors.gyroscope) { packer.packObject(it) }
                packer.field("interaction", sensors.interaction) { packer.packObject(it) }
                packer.field("proximity", sensors.proximity) { packer.packObject(it) }
                packer.field("sequenceNumber", sensors.sequenceNumber, IntFieldWriter(1, packer))
                packer.field("stopReason", sensors.stopReason, StringFieldWriter(0, packer))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

package app.sensing

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

/**
 * What the proximity sensor collected in one run: the run's start and end times in milliseconds
 * (-1 when not set) and the kept readings, each a distance in centimetres with its sensor
 * timestamp in nanoseconds.
 */
data class ProximityData(
    val startTime: Long,
    val endTime: Long,
    val readings: List<Reading>
) : Packable {

    data class Reading(val distance: Float, val timestamp: Long)

    override fun pack(packer: PackHandler) {
        packer.obj(3) { entries ->
            entries.field("startTime", startTime) { entries.packer.packLong(it as Long) }
            entries.field("endTime", endTime) { entries.packer.packLong(it as Long) }
            // Each reading as an array of distance and timestamp.
            entries.field("readings", readings) {
                entries.packer.packArrayHeader(readings.size)
                for (reading in readings) {
                    entries.packer.packArrayHeader(2)
                    entries.packer.packFloat(reading.distance)
                    entries.packer.packLong(reading.timestamp)
                }
            }
        }
    }
}

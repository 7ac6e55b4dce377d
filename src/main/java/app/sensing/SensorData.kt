package app.sensing

import activity.DataProcessor
import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

/**
 * What a motion sensor (accelerometer or gyroscope) collected in one run: the run's start and end
 * times in milliseconds (-1 when not set) and the kept [samples], each the three axis values and
 * the sensor timestamp in nanoseconds.
 */
data class SensorData(
    val startTime: Long,
    val endTime: Long,
    val samples: List<DataProcessor>
) : Packable {
    override fun pack(packer: PackHandler) {
        packer.obj(3) { entries ->
            entries.field("startTime", startTime) { entries.packer.packLong(it as Long) }
            entries.field("endTime", endTime) { entries.packer.packLong(it as Long) }
            // Each sample as an array of x, y, z and timestamp.
            entries.field("samples", samples) {
                entries.packer.packArrayHeader(samples.size)
                for (sample in samples) {
                    entries.packer.packArrayHeader(4)
                    entries.packer.packFloat(sample.x)
                    entries.packer.packFloat(sample.y)
                    entries.packer.packFloat(sample.z)
                    entries.packer.packLong(sample.timestamp)
                }
            }
        }
    }
}

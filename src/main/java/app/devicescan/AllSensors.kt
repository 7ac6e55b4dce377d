/*
 * Holds one batch of readings from four sensor sources with its sequence number and optional stop
 * reason, and packs itself by handing itself to SensorPackAction.
 */
package app.devicescan

import app.serialization.msgpack.PackHandler
import app.sensing.InteractionData
import app.sensing.ProximityData
import app.sensing.SensorData
import app.serialization.msgpack.Packable

data class AllSensors(
        val accelerometer: SensorData?,

        val gyroscope: SensorData?,

        val interaction: InteractionData?,

        val proximity: ProximityData?,

        val sequenceNumber: Int,

        val stopReason: String?
) : Packable {
    override fun pack(packer: PackHandler) {
        packer.obj(6, SensorPackAction(0, this))
    }
}

/*
 * Carries serialized sensor bytes and an optional timestamp, packing itself through
 * MessagePackAction kind 1.
 */
package app.devicescan

import app.common.MessagePackAction
import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable

class SensorsDataMessage(
        val sensorsData: ByteArray,

        val timestamp: Long?
) : Packable {
    override fun pack(packer: PackHandler) {
        packer.obj(2, MessagePackAction(1, this))
    }
}

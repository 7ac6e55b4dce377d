package app.devicescan

import app.serialization.msgpack.MapEntryPacker

/**
 * Packs a single field value of a device-scan message; [kind] picks how, [target] is the
 * message's [MapEntryPacker].
 */
class PackFieldsLambda(val kind: Int, val target: Any?) : (Any) -> Any? {

    override fun invoke(value: Any): Any? {
        when (kind) {
            // A timestamp in milliseconds.
            1 -> (target as MapEntryPacker).packer.packLong(value as Long)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}

package app.sensing

import app.serialization.msgpack.MapEntryPacker

/**
 * Writes one packed value for a map entry. Kind 1 packs the value as an Int on the
 * [MapEntryPacker] given as target; no other kind is defined, and one throws.
 */
class BlockFunction(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> (target as MapEntryPacker).packer.packInt((value as Number).toInt())
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}

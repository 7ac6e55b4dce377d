package app.fields

import app.serialization.msgpack.MapEntryPacker

/**
 * The Boolean writer of a packed field. Kind 3 packs the value as a Boolean on the
 * [MapEntryPacker] given as target; no other kind is defined, and one throws.
 */
class BooleanFieldWriter(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            3 -> (target as MapEntryPacker).packer.packBoolean(value as Boolean)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}

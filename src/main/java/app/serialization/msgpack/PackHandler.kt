package app.serialization.msgpack

import org.msgpack.core.MessagePacker

/**
 * Writes a [Packable] message as a MessagePack map. This is the packer part (kind 10) that R8 had
 * merged into app.dispatch.PackHandler; the packable messages and [MsgPackSerializer] use it here.
 */
class PackHandler(private val packer: MessagePacker) {

    // Writes the declared entry count, then checks that pack wrote exactly that many entries
    fun packMap(size: Int, pack: (MapEntryPacker) -> Unit) {
        // The count is written before any entry. A mismatch is only detected after pack has already
        // written its entries.
        packer.packMapHeader(size)
        val entryPacker = MapEntryPacker(packer)
        pack(entryPacker)
        if (entryPacker.count != size) {
            throw RuntimeException("Declared number ($size) differs from reality (${entryPacker.count})")
        }
    }

    /** [packMap] under the name the packable messages call it by. */
    fun obj(size: Int, pack: (MapEntryPacker) -> Unit) = packMap(size, pack)
}

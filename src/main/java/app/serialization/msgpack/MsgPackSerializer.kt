/*
 * Converts between msgpack bytes and messages. Deserialize reads a top-level map into a
 * PropertyMap and lets ValueUnpacker build a DownRequest from it. Serialize has a Packable write
 * itself into a buffer packer, then joins the packer's buffers into one array.
 */
package app.serialization.msgpack

import app.debug.SystemUtils
import org.msgpack.core.MessageBufferPacker
import org.msgpack.core.MessagePack
import org.msgpack.core.buffer.ArrayBufferInput
import org.msgpack.core.buffer.MessageBuffer
import java.io.IOException

class MsgPackSerializer : SystemUtils(0) {
    override fun deserialize(bytes: ByteArray): Any? {
        val config = MessagePack.DEFAULT_UNPACKER_CONFIG
        val buffer = MessageBuffer.wrap(bytes, 0, bytes.size)
        val input = ArrayBufferInput(buffer)
        val unpacker = config.newUnpacker(input)
        // The input must begin with a map header, because PropertyMap's constructor reads one
        // first.
        val result = ValueUnpacker.invoke(PropertyMap(unpacker))
        unpacker.close()
        return result
    }
    override fun serialize(obj: Any?): ByteArray {
        val config = MessagePack.DEFAULT_PACKER_CONFIG
        var packer = config.newBufferPacker()
        (obj as Packable).pack(PackHandler(packer))
        packer.close()
        try {
            packer.flush()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        val chunks: List<MessageBuffer> =
            packer.toBufferList()
        // The packer's output can span several buffers. For example, sizes 3 and 5 give 8 bytes,
        // with the second buffer copied in at offset 3.
        val total = chunks.sumOf { it.size() }
        val out = ByteArray(total)
        var pos = 0
        for (chunk in chunks) {
            chunk.getBytes(0, out, pos, chunk.size())
            pos += chunk.size()
        }
        return out
    }
}

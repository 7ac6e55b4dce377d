package app.serialization.msgpack

import org.msgpack.core.MessagePacker

class MapEntryPacker(val packer: MessagePacker) {
    inline fun packEntry(
        key: String,
        value: Any?,
        packValue: (Any) -> Any?
    ) {
        packer.packString(key)
        if (value != null) {
            packValue.invoke(value)
        } else {
            // 0xC0 is the msgpack nil marker.
            packer.packNil()
        }
        // Also counted for null values, so it matches the number of keys written.
        count++
    }

    /** [packEntry] under the name the packable messages call it by. */
    inline fun field(
        key: String,
        value: Any?,
        packValue: (Any) -> Any?
    ) = packEntry(key, value, packValue)

    var count = 0
}

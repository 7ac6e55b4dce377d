package app.serialization.msgpack

import Hr.MessageBufferPacker

class MapEntryPacker(val packer: MessageBufferPacker) {
    inline fun packEntry(
        key: String,
        value: Any?,
        packValue: Function1<Any, Unit>
    ) {
        packer.packString(key)
        if (value != null) {
            packValue.invoke(value)
        } else {
            // 0xC0 is the msgpack nil marker.
            packer.packNil()
        }
        // Also counted for null values, so it matches the number of keys written.
        entryCount++
    }

    var entryCount = 0
}

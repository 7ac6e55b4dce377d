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

    /** Writes a string value. */
    fun packString(value: Any) {
        packer.packString(value as String)
    }

    /**
     * Writes a list value. A message's name/value arguments are written as one map of name to
     * value (as UpRequest writes a message's "b3"); other lists as an array of [packObject] items.
     */
    fun packList(value: Any) {
        val items = value as List<*>
        if (items.isNotEmpty() && items.all { it is app.logging3.UpMessageArg }) {
            packer.packMapHeader(items.size)
            for (item in items) {
                val arg = item as app.logging3.UpMessageArg
                packer.packString(arg.name).packString(arg.value)
            }
            return
        }
        packer.packArrayHeader(items.size)
        for (item in items) {
            if (item == null) packer.packNil() else packObject(item)
        }
    }

    /**
     * Writes any collected value: a [Packable] packs itself, strings, booleans and numbers by
     * their kind, lists as arrays and maps as maps; anything else as its text.
     */
    fun packObject(value: Any) {
        when (value) {
            is Packable -> value.pack(PackHandler(packer))
            is String -> packer.packString(value)
            is Boolean -> packer.packBoolean(value)
            is Float, is Double -> packer.packDouble((value as Number).toDouble())
            is Number -> packer.packLong(value.toLong())
            is List<*> -> {
                packer.packArrayHeader(value.size)
                value.forEach { if (it == null) packer.packNil() else packObject(it) }
            }
            is Map<*, *> -> {
                packer.packMapHeader(value.size)
                value.forEach { (key, item) ->
                    packer.packString(key.toString())
                    if (item == null) packer.packNil() else packObject(item)
                }
            }
            else -> packer.packString(value.toString())
        }
    }
}

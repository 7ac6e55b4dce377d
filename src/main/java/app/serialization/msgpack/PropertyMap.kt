/*
 * Holds one decoded msgpack map from string keys to values, with typed reads. Each read returns
 * null if the key is missing or the value has another type.
 */
package app.serialization.msgpack

import org.msgpack.core.MessageUnpacker
import org.msgpack.value.ImmutableValue

class PropertyMap (val properties: Map<String, ImmutableValue>) {
    fun getBoolean(name: String): Boolean? {
        val property = properties[name] ?: return null
        // For example, an integer stored under this name gives null, not false.
        return if (property.isBooleanValue) property.asBooleanValue().boolean else null
    }

    fun getLong(name: String): Long? {
        val property = properties[name] ?: return null
        return if (property.isIntegerValue) property.asIntegerValue().asLong() else null
    }

    fun getArray(name: String): List<String>? {
        val value = properties[name] ?: return null
        if (!value.isArrayValue) return null
        return value.asArrayValue().list().map { it.asStringValue().asString() }
    }

    constructor(unpacker: MessageUnpacker) : this(
        (0 until unpacker.unpackMapHeader()).associate {
            unpackString(unpacker) to unpacker.unpackValue()
        }
    )
}

// Reads a UTF-8 string key through the unpacker's own decoder.
private fun unpackString(unpacker: MessageUnpacker): String = unpacker.unpackString()

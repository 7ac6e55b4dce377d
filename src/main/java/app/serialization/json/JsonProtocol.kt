package app.serialization.json

import app.debug.SystemUtils
import app.serialization.msgpack.MsgPackSerializer
import app.serialization.msgpack.PropertyMap
import app.serialization.msgpack.ValueUnpacker
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.msgpack.core.MessagePack
import org.msgpack.value.ImmutableValue
import org.msgpack.value.ValueFactory

/**
 * The JSON form of the data-collection protocol. Messages carry the same keyed entries as the
 * MessagePack form ("b4", "b3", ...): a message is packed the way [MsgPackSerializer] packs it and
 * written out as a JSON object, and a reply object is read into the same [PropertyMap] the
 * MessagePack reader fills.
 */
class JsonProtocol : SystemUtils(0) {

    private val packer = MsgPackSerializer()

    /** Writes [value], a message that packs itself, as UTF-8 JSON text. */
    override fun serialize(value: Any?): ByteArray {
        val packed = packer.serialize(value)
        val unpacker = MessagePack.newDefaultUnpacker(packed)
        val json = unpacker.unpackValue().toJson()
        unpacker.close()
        return json.toByteArray(Charsets.UTF_8)
    }

    /** Reads a reply: a JSON object whose members become the reply's properties. */
    override fun deserialize(data: ByteArray): Any? {
        val root = JsonParser.parseString(String(data, Charsets.UTF_8)).asJsonObject
        val properties = root.entrySet().associate { (key, element) -> key to toValue(element) }
        return ValueUnpacker.invoke(PropertyMap(properties))
    }

    private fun toValue(element: JsonElement): ImmutableValue = when {
        element.isJsonNull -> ValueFactory.newNil()
        element.isJsonArray -> ValueFactory.newArray(element.asJsonArray.map { toValue(it) })
        element.isJsonObject -> ValueFactory.newMap(
            element.asJsonObject.entrySet().associate { (key, value) ->
                ValueFactory.newString(key) to toValue(value)
            }
        )
        else -> {
            val primitive = element.asJsonPrimitive
            when {
                primitive.isBoolean -> ValueFactory.newBoolean(primitive.asBoolean)
                // Whole numbers stay integers so that they read back as Long; others are floats.
                primitive.isNumber -> primitive.asString.toLongOrNull()?.let { ValueFactory.newInteger(it) }
                    ?: ValueFactory.newFloat(primitive.asDouble)
                else -> ValueFactory.newString(primitive.asString)
            }
        }
    }
}

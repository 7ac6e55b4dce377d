/*
 * Write side for single values: one method per primitive, string, enum and null. It also has
 * structure and inline entry points and a serializers module getter. The serializable-value
 * helpers hand this encoder to a serializer, which calls back into the primitive writers.
 */
package app.reader

import app.descriptor.ElementDescriptor
import kotlinx.serialization.modules.SerializersModule as InsightsRouter
import t9.TypeConverter

public interface Encoder {
    public fun getInsightsRouter(): InsightsRouter

    public fun beginEncoding(descriptor: ElementDescriptor): CompositeEncoder

    /**
     * Collections are started exactly like any other structure unless an implementation overrides
     * this.
     */
    public fun beginCollection(descriptor: ElementDescriptor): CompositeEncoder = beginEncoding(descriptor)

    public fun encodeDouble(value: Double)

    public fun encodeFloat(value: Float)

    public fun encodeInt(value: Int)

    public fun encodeLong(value: Long)

    public fun encodeShort(value: Short)

    public fun encodeBoolean(value: Boolean)

    public fun encodeByte(value: Byte)

    public fun encodeChar(value: Char)

    public fun encodeString(value: String)

    public fun encodeEnum(enumDescriptor: ElementDescriptor, index: Int)

    public fun encodeNull()

    public fun encodeNotNullMark() {}

    public fun encodeInline(descriptor: ElementDescriptor): Encoder

    public fun <T> encodeSerializableValue(serializer: TypeConverter<in T>, value: T) {
        serializer.serialize(this, value)
    }

    public fun <T> encodeNullableSerializableValue(serializer: TypeConverter<in T>, value: T) {
        // A nullable serializer gets the value as is, null included, and must handle null itself.
        // Otherwise null goes to encodeNull, and a non-null value gets encodeNotNullMark first,
        // then the serializer. This is the order the decoder's not-null mark check expects.
        if (serializer.getDescriptor().isNullable()) {
            encodeSerializableValue(serializer, value)
            return
        }
        if (value == null) {
            encodeNull()
            return
        }
        encodeNotNullMark()
        encodeSerializableValue(serializer, value)
    }
}

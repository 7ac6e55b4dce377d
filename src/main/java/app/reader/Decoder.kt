/*
 * Read side of the codec: one method per primitive or enum value, plus structure and inline entry
 * points that return the reader to use next. A deserializer pulls its values out through these
 * calls.
 */
package app.reader

import app.descriptor.ElementDescriptor
import t9.EntityResolver

public interface Decoder {
    public fun decodeShort(): Short

    public fun decodeFloat(): Float

    public fun decodeDouble(): Double

    public fun decodeBoolean(): Boolean

    /**
     * Hands this decoder to the deserializer, which decides which primitive reads to make and in
     * what order.
     */
    public fun <T> decodeSerializableValue(deserializer: EntityResolver<out T>): T = deserializer.deserialize(this)

    public fun decodeChar(): Char

    public fun decodeEnum(enumDescriptor: ElementDescriptor): Int

    public fun decodeString(): String

    /**
     * Checked before a non-nullable value that may be null; true means a value follows.
     */
    public fun decodeNotNullMark(): Boolean

    public fun beginStructure(descriptor: ElementDescriptor): TypedReader

    public fun decodeByte(): Byte

    public fun decodeInt(): Int

    public fun decodeInline(descriptor: ElementDescriptor): Decoder

    public fun decodeLong(): Long
}

/*
 * Write side for the elements of a structure: each method writes one element, given by its
 * descriptor and index. Typed writers exist for every primitive and for string, inline and
 * serializable values, with a separate entry point for the nullable case. endStructure closes the
 * structure that the encoder's beginEncoding opened.
 */
package app.reader

import kotlinx.serialization.descriptors.SerialDescriptor
import app.descriptor.ElementDescriptor
import t9.TypeConverter

public interface CompositeEncoder {
    /**
     * Defaults to writing every element, including ones equal to their default value.
     */
    public fun shouldEncodeDefaults(descriptor: ElementDescriptor): Boolean = true

    public fun endStructure(descriptor: ElementDescriptor)

    /**
     * Some element writers take a SerialDescriptor as the descriptor and others an
     * ElementDescriptor.
     */
    public fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    public fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    public fun encodeBooleanElement(descriptor: ElementDescriptor, index: Int, value: Boolean)

    public fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    public fun <T> encodeNullableSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        serializer: TypeConverter<in T>,
        value: T
    )

    public fun encodeStringElement(descriptor: ElementDescriptor, index: Int, value: String)

    /**
     * The parameter order differs from the other element writers: the index and value come first
     * and the descriptor comes last.
     */
    public fun encodeIntElement(index: Int, value: Int, descriptor: ElementDescriptor)

    public fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    public fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    public fun <T> encodeSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        serializer: TypeConverter<in T>,
        value: T
    )
}

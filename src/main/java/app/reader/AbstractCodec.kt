/*
 * Base codec that reads and writes values one at a time, with no structure tracking of its own. On
 * the write side, every primitive writer and the enum writer pass the value to encodeValue. Each
 * element writer first calls encodeElement with the descriptor and index, then the matching plain
 * writer. encodeValue rejects everything by default, so a subclass must override it before
 * anything can be written. On the read side, element readers drop the descriptor and index and
 * call the plain decoder, so values come back strictly in call order. Subclasses supply the short,
 * long, byte and int decoders; the char, boolean, string, float, double and enum decoders fail
 * through throwUntypedError.
 */
package app.reader

import kotlinx.serialization.descriptors.SerialDescriptor
import app.descriptor.ElementDescriptor
import t9.EntityResolver
import kotlinx.serialization.SerializationException
import t9.TypeConverter

/**
 * Encoder.getInsightsRouter is not implemented here, so every concrete subclass must provide it
 * along with the four abstract decoders.
 */
public abstract class AbstractCodec(public val kind: Int) : Decoder, TypedReader, Encoder, CompositeEncoder {
    /**
     * Fails every untyped decode. The untyped decoders throw a NullPointerException
     * if an override of this method returns normally.
     */
    public open fun throwUntypedError() {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Returns the same instance, so a nested structure is read by this decoder with no separate
     * per-level reader.
     */
    override fun beginStructure(descriptor: ElementDescriptor): TypedReader {
        return this
    }

    override fun endStructure(descriptor: ElementDescriptor) {
        when (kind) {
            0 -> return
            else -> return
        }
    }

    override fun beginEncoding(descriptor: ElementDescriptor): CompositeEncoder {
        return this
    }

    /**
     * The enum is written as its index only; for example, index 2 reaches encodeValue as a boxed
     * Int of 2.
     */
    override fun encodeEnum(enumDescriptor: ElementDescriptor, index: Int) {
        encodeValue(index)
    }

    override fun <T> decodeNullableSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        deserializer: EntityResolver<out T>,
        previousValue: T?
    ): T? {
        // The default decodeNotNullMark returns true, so a non-nullable deserializer always
        // reaches the decode below. A subclass that makes the mark return false gets null back
        // without any read. A nullable deserializer skips the mark check and handles null itself,
        // which mirrors encodeNullableSerializableValue.
        if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) {
            return null
        }
        return decodeSerializableValue(deserializer)
    }

    /**
     * Inline elements get no index bookkeeping: decodeInline returns this, so the inline value is
     * read from the same instance.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    override fun decodeInline(descriptor: ElementDescriptor): Decoder {
        return this
    }

    /**
     * Like every element reader here, this ignores descriptor and index and reads the next value,
     * so elements must be read in the same order they were written.
     */
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    override fun <T> encodeNullableSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        serializer: TypeConverter<in T>,
        value: T
    ) {
        encodeElement(descriptor, index)
        encodeNullableSerializableValue(serializer, value)
    }

    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun encodeInt(value: Int) {
        encodeValue(value)
    }

    override fun encodeShort(value: Short) {
        encodeValue(value)
    }

    override fun encodeLong(value: Long) {
        encodeValue(value)
    }

    override fun encodeBoolean(value: Boolean) {
        encodeValue(value)
    }

    override fun encodeIntElement(index: Int, value: Int, descriptor: ElementDescriptor) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeInline(descriptor: ElementDescriptor): Encoder {
        return this
    }

    override fun <T> decodeSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        deserializer: EntityResolver<out T>,
        previousValue: T?
    ): T {
        // previousValue is ignored; the element is always decoded fresh by the deserializer.
        return decodeSerializableValue(deserializer)
    }

    override fun decodeIntElement(descriptor: ElementDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun encodeDouble(value: Double) {
        encodeValue(value)
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun encodeString(value: String) {
        encodeValue(value)
    }

    override fun encodeStringElement(descriptor: ElementDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        // encodeElement runs before the inline encoder is obtained, so the element hook sees the
        // inline element just like any other element.
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        encodeElement(descriptor, index)
        encodeChar(value)
    }

    override fun decodeEnum(enumDescriptor: ElementDescriptor): Int {
        // encodeEnum writes an index through encodeValue, but reading one back fails here unless a
        // subclass overrides this method.
        throwUntypedError()
        throw NullPointerException()
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElement(descriptor, index)
        encodeFloat(value)
    }

    /**
     * Only short, long, byte and int reads are left abstract, so each subclass must decode these
     * four types itself.
     */
    abstract override fun decodeShort(): Short

    override fun encodeByte(value: Byte) {
        encodeValue(value)
    }

    override fun decodeChar(): Char {
        throwUntypedError()
        throw NullPointerException()
    }

    abstract override fun decodeLong(): Long

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        encodeElement(descriptor, index)
        encodeShort(value)
    }

    override fun decodeBooleanElement(descriptor: ElementDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: ElementDescriptor,
        index: Int,
        serializer: TypeConverter<in T>,
        value: T
    ) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun encodeNull() {
        // Reached from encodeNullableSerializableValue when a non-nullable serializer is given
        // null; a subclass that wants to write null must override this.
        throw SerializationException("'null' is not supported by default")
    }

    override fun encodeFloat(value: Float) {
        encodeValue(value)
    }

    override fun encodeChar(value: Char) {
        encodeValue(value)
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        encodeElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeBooleanElement(descriptor: ElementDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun decodeStringElement(descriptor: ElementDescriptor, index: Int): String {
        return decodeString()
    }

    override fun decodeBoolean(): Boolean {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeString(): String {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeFloat(): Float {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeDouble(): Double {
        throwUntypedError()
        throw NullPointerException()
    }

    abstract override fun decodeByte(): Byte

    abstract override fun decodeInt(): Int

    /** Hook called before each element is written; does nothing by default. */
    public open fun encodeElement(descriptor: ElementDescriptor, index: Int) {
    }

    /**
     * Common sink for every primitive and enum index, each boxed, so encodeInt(5) arrives as an
     * Int. The default throws and names both the value's class and this encoder's class.
     */
    public open fun encodeValue(value: Any) {
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }
}

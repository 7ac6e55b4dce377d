package app.compose.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializers for enums, as the serialization plugin writes them: a constant travels as its
 * serial name, which is the constant's name unless [createEnumDescriptor] is given other names.
 */
object SerializerUtils {
    @JvmStatic
    fun <T : Enum<T>> createEnumSerializer(serialName: String, values: Array<T>): KSerializer<T> =
        EnumSerializer(serialName, values, null, null)

    /** An enum serializer whose constants travel under [names], with [entryAnnotations] each. */
    @JvmStatic
    fun <T : Enum<T>> createEnumDescriptor(
        serialName: String,
        values: Array<T>,
        names: Array<String?>,
        entryAnnotations: Array<Array<Annotation>?>,
    ): KSerializer<T> = EnumSerializer(serialName, values, names, entryAnnotations)

    @OptIn(InternalSerializationApi::class)
    private class EnumSerializer<T : Enum<T>>(
        serialName: String,
        private val values: Array<T>,
        names: Array<String?>?,
        entryAnnotations: Array<Array<Annotation>?>?,
    ) : KSerializer<T> {
        override val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
            values.forEachIndexed { index, value ->
                val name = names?.getOrNull(index) ?: value.name
                element(
                    name,
                    buildSerialDescriptor("$serialName.$name", StructureKind.OBJECT),
                    entryAnnotations?.getOrNull(index)?.toList() ?: emptyList(),
                )
            }
        }

        override fun serialize(encoder: Encoder, value: T) {
            val index = values.indexOf(value)
            if (index == -1) {
                throw SerializationException(
                    "$value is not a valid enum ${descriptor.serialName}, must be one of ${values.contentToString()}"
                )
            }
            encoder.encodeEnum(descriptor, index)
        }

        override fun deserialize(decoder: Decoder): T {
            val index = decoder.decodeEnum(descriptor)
            if (index !in values.indices) {
                throw SerializationException(
                    "$index is not among valid ${descriptor.serialName} enum values, values size is ${values.size}"
                )
            }
            return values[index]
        }

        override fun toString(): String = "EnumSerializer<${descriptor.serialName}>"
    }
}

package serialization

import kotlinx.serialization.StringFormat
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

/**
 * A text format (such as JSON) that request and response bodies are written in and read from.
 * The work is done by the kotlinx.serialization [format] it holds.
 */
class TextFormat(private val format: StringFormat) {

    /** The module in which the serializers of the body types are looked up. */
    fun module(): SerializersModule = format.serializersModule

    fun <T> encodeToText(saver: SerializationStrategy<T>, value: T): String = format.encodeToString(saver, value)

    fun <T> decodeFromText(loader: DeserializationStrategy<T>, text: String): T = format.decodeFromString(loader, text)
}

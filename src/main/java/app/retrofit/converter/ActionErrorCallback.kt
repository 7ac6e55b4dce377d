/*
 * Retrofit request-body converter that encodes an outgoing value to text with a stored
 * serialization strategy and format, then wraps the text in a RequestBody of the stored media
 * type.
 */
package app.retrofit.converter

import retrofit2.Converter
import okhttp3.MediaType
import okhttp3.RequestBody
import kotlinx.serialization.SerializationStrategy
class ActionErrorCallback : Converter<Any?, RequestBody> {
    /**
     * The fields are untyped and cast back in convert, which relies on the constructor's order:
     * media type, strategy, format.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(contentType: MediaType, saver: SerializationStrategy<Any?>, serializer: ContentFormat.ContentFormatImpl) {
        this.first = contentType
        this.second = saver
        this.third = serializer
    }

    override fun convert(value: Any?): RequestBody {
        val saver = second as SerializationStrategy<Any?>
        val serializer = third as ContentFormat.ContentFormatImpl
        val contentType = first as MediaType
        val content = serializer.format.encodeToText(saver, value)
        return RequestBody.create(contentType, content)
    }
}

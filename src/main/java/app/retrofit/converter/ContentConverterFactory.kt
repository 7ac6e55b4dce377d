/*
 * Retrofit converter factory that looks up a serializer for each endpoint's declared type and
 * passes it, with one shared text format, to a converter for each direction. Responses are decoded
 * through SavedStateBridge, and requests are encoded through ActionErrorCallback under the
 * factory's content type.
 */
package app.retrofit.converter

import retrofit2.Retrofit
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import retrofit2.Converter
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import serializers.serializerFor

class ContentConverterFactory(
    val contentType: MediaType,
    val serializer: ContentFormat.ContentFormatImpl
) : Converter.Factory() {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // The serializer is resolved against the format's module on every call, and lookup
        // failures propagate as the declared reflection exceptions.
        val codec = serializerFor(serializer.format.module(), type)
        return SavedStateBridge(codec as DeserializationStrategy<*>, serializer)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        val codec = serializerFor(serializer.format.module(), type)
        return ActionErrorCallback(contentType, codec as SerializationStrategy<Any?>, serializer)
    }
}

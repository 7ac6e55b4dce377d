package app.retrofit.converter

import http.BodyConverter
import http.RestClient
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import retrofit2.Converter
import payload.MediaKind
import payload.RequestPayload
import payload.ResponsePayload
import serialization.Loader
import serialization.Saver
import serializers.serializerFor

/**
 * Both directions look up serializers in the same format's module, so a type is encoded and
 * decoded the same way.
 */
class ContentConverterFactory(
    val contentType: MediaKind,
    val serializer: ContentFormat.ContentFormatImpl
) : Converter.Factory() {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: RestClient): BodyConverter<ResponsePayload, *> {
        // The serializer is found from the declared response type; the lookup may throw the
        // declared reflection exceptions.
        val codec = serializerFor(serializer.format.module(), type)
        return SavedStateBridge(codec as Loader<*>, serializer)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: RestClient): BodyConverter<*, RequestPayload> {
        val codec = serializerFor(serializer.format.module(), type)
        // contentType labels every request body this converter builds.
        return ActionErrorCallback(contentType, codec as Saver<Any?>, serializer)
    }
}

package app.retrofit.converter

import http.BodyConverter
import payload.MediaKind
import payload.RequestPayload
import serialization.Saver

/**
 * first, second and third hold different things per constructor, and each method casts them to its
 * own set.
 */
class ActionErrorCallback : BodyConverter<Any?, RequestPayload> {
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(contentType: MediaKind, saver: Saver<Any?>, serializer: ContentFormat.ContentFormatImpl) {
        this.first = contentType
        this.second = saver
        this.third = serializer
    }

    override fun convert(value: Any?): RequestPayload {
        val saver = second as Saver<Any?>
        val serializer = third as ContentFormat.ContentFormatImpl
        val contentType = first as MediaKind
        // The value is encoded with the saver chosen for the declared request type.
        val content = serializer.format.encodeToText(saver, value)
        return RequestPayload.create(contentType, content)
    }
}

package app.retrofit.converter

import app.action.ActionResult
import app.action.ResultCallback
import http.BodyConverter
import payload.MediaKind
import payload.RequestPayload
import relay.ResultSink
import reporting.FailureReporter
import serialization.Saver
import text.Texts

/**
 * first, second and third hold different things per constructor, and each method casts them to its
 * own set.
 */
class ActionErrorCallback : BodyConverter<Any?, RequestPayload>, ResultCallback {
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(contentType: MediaKind, saver: Saver<Any?>, serializer: ContentFormat.ContentFormatImpl) {
        this.first = contentType
        this.second = saver
        this.third = serializer
    }

    constructor(reporter: FailureReporter?, name: String?, sink: ResultSink?, tag: String?) {
        this.first = name
        this.second = sink
        this.third = tag
    }

    override fun convert(value: Any?): RequestPayload {
        val saver = second as Saver<Any?>
        val serializer = third as ContentFormat.ContentFormatImpl
        val contentType = first as MediaKind
        // The value is encoded with the saver chosen for the declared request type.
        val content = serializer.format.encodeToText(saver, value)
        return RequestPayload.create(content, contentType)
    }

    override fun onResult(result: ActionResult) {
        val status = result.status
        // Statuses 2 and 3 get fixed text naming the action; 4 prefers the error's own message;
        // any other status gets a null message.
        val message: String? = when (status) {
            2 -> Texts.join("Action ", first as String?, " rejected its arguments")
            3 -> Texts.join("Action ", first as String?, " not found")
            4 -> {
                val error = result.error
                if (error != null) {
                    error.message
                } else {
                    Texts.join("Action ", first as String?, " failed with unspecified error")
                }
            }
            else -> null
        }
        // Reported for every status, including those with a null message.
        FailureReporter.reportFailure(second as ResultSink?, message, result.payload, third as String?)
        // Takes the instance lock once before returning.
        synchronized(this) {
        }
    }
}

package attachments

/** A downloaded attachment: the OkHttp response body its bytes and text are read from. */
typealias AttachmentPayload = okhttp3.ResponseBody

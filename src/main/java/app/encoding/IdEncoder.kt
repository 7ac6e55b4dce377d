package app.encoding

import android.net.Uri

/** Makes an id safe to stand as one segment of a URL path. */
object IdEncoder {

    /** Percent-encodes every character of [id] that is not allowed in a path segment. */
    @JvmStatic
    fun encode(id: String): String = Uri.encode(id)
}

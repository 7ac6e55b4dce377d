package nb.common.networking.rest

import com.google.gson.annotations.SerializedName

/**
 * One JSON Patch operation (RFC 6902) in a PATCH request body: [method] is written as "op",
 * [url] as "path" and [payload] as "value".
 */
open class RestRequest(
    @SerializedName("op") val method: Method,
    @SerializedName("path") val url: String,
    @SerializedName("value") val payload: Any?
) {

    /** The patch operation. */
    enum class Method {
        @SerializedName("replace") REPLACE,
        @SerializedName("remove") REMOVE
    }

    /** The operations under the name some callers use. */
    object Mode {
        @JvmField val REPLACE = Method.REPLACE
    }

    object Action {
        @JvmField val REPLACE = Method.REPLACE
    }

    object Operation {
        @JvmField val REPLACE = Method.REPLACE
    }

    override fun toString(): String = "RestRequest(op=$method, path=$url, value=$payload)"
}

/*
 * Carries one error report whose six nullable fields Gson writes under the given JSON keys, with
 * value equality over all six fields.
 */
package app.weblog

import com.google.gson.annotations.SerializedName

/**
 * The fields are private with no accessors here, so values come only from the constructor or from
 * Gson setting them by reflection.
 */
class Weblog(
    @field:SerializedName("request_url") private var requestUrl: String? = null,
    @field:SerializedName("request_url_method") private var errorOriginLocation: String? = null,
    @field:SerializedName("status_code") private var errorCode: String? = null,
    @field:SerializedName("error_response") private var errorResponse: String? = null,
    @field:SerializedName("error_source") private var errorSource: String? = null,
    @field:SerializedName("top_view_controller") private var topViewController: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Weblog) return false

        // Fields are compared in declaration order with ==, so two nulls match and the first
        // mismatch returns false.
        if (requestUrl != other.requestUrl) return false
        if (errorOriginLocation != other.errorOriginLocation) return false
        if (errorCode != other.errorCode) return false
        if (errorResponse != other.errorResponse) return false
        if (errorSource != other.errorSource) return false
        if (topViewController != other.topViewController) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so an instance with all fields null hashes to 0; equal objects
        // give equal hashes because the same six fields are used.
        var result = requestUrl?.hashCode() ?: 0
        result = 31 * result + (errorOriginLocation?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorResponse?.hashCode() ?: 0)
        result = 31 * result + (errorSource?.hashCode() ?: 0)
        result = 31 * result + (topViewController?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null fields appear as the text null.
        return "Weblog(requestUrl=$requestUrl, errorOriginLocation=$errorOriginLocation, errorCode=$errorCode, errorResponse=$errorResponse, errorSource=$errorSource, topViewController=$topViewController)"
    }
}

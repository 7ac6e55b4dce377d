/*
 * Holds one tracking payload whose fields Gson serializes under snake_case keys; the tracker reads
 * the three getters to decide whether a request is complete enough to send.
 */
package dalsavia.tracking

import com.google.gson.annotations.SerializedName

data class DalsaViaDataRequest(

    @SerializedName("event_type")
    private val eventType: String,

    @SerializedName("title")
    private val title: String?,

    @SerializedName("screen_uri")
    private val screenUri: String?,

    @SerializedName("screen_uri_referring")
    private val screenUriReferring: String?,

    @SerializedName("details")
    private val details: String?

) {

    fun getScreenUri() = screenUri

    fun getScreenUriReferring() = screenUriReferring

    fun getTitle() = title
}

/*
 * Search result read by Gson. Its private fields map the JSON keys index, type, id and name, plus
 * an optional metadata map and an optional uid.
 */
package search2

import com.google.gson.annotations.SerializedName
data class DisplayedSearchResult(
    @SerializedName("index")
    private val index: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("id")
    private val id: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("metadata")
    private val metadata: Map<String, String>?,
    @SerializedName("uid")
    private val uid: String?,
)

/*
 * Describes one selectable chat response option read by Gson. The visited flag is set only locally
 * and can never be cleared.
 */
package nb.features.textchat.model

import app.additionaldata.AdditionalData
import com.google.gson.annotations.SerializedName
data class ChatResponseOption(
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("key") val key: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("additional_data") val additionalData: AdditionalData? = null
){

    /**
     * Kept out of Gson serialization and out of the data class equals and hashCode, since it is
     * declared outside the constructor.
     */
    @Transient
    private var isVisited:Boolean = false

    /**
     * An empty string counts as no URL, just like null.
     */
    fun isUrl() = !url.isNullOrEmpty()

    fun isVisited() = isVisited
    fun setVisited(){
        isVisited = true
    }
}

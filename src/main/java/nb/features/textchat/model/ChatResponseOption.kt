package nb.features.textchat.model

import app.additionaldata.AdditionalData
import i7.b_2

data class ChatResponseOption(
    @b_2("display_name") val displayName: String?,
    @b_2("key") val key: String? = null,
    @b_2("url") val url: String? = null,
    @b_2("additional_data") val additionalData: AdditionalData? = null
){

    /**
     * A JVM transient field that is set only locally; once set, it never reverts to false.
     */
    @Transient
    private var isVisited:Boolean = false

    /**
     * An empty url counts as no URL.
     */
    fun isUrl() = !url.isNullOrEmpty()

    fun isVisited() = isVisited
    fun setVisited(){
        isVisited = true
    }
}

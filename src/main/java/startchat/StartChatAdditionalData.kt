/*
 * Gson model that serialises a list of strings as additional_data.
 */
package startchat

import com.google.gson.annotations.SerializedName

data class StartChatAdditionalData(
    @SerializedName("additional_data")
    private val additionalData: List<String>
)

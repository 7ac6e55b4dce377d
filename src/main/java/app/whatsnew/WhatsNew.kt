package app.whatsnew

import com.google.gson.annotations.SerializedName

/**
 * The release notes of one app version as the server sends them: "titleN", "contentN" and
 * "imageN" entries for each page N, counted from 1.
 */
data class WhatsNew(
    @SerializedName("content")
    val content: Map<String, String> = emptyMap()
)

package app.whatsnew

import com.google.gson.annotations.SerializedName

/**
 * The release notes of one app version as the server sends them: "titleN", "contentN" and
 * "imageN" entries for each page N, counted from 1.
 */
data class WhatsNew(
    @SerializedName("content")
    val content: Map<String, String> = emptyMap(),
    /** The app version the notes are for, e.g. "4.25"; the what's-new screens compare it with the running version. */
    @SerializedName("version")
    val version: String? = null
)

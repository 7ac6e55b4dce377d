package app.whatsnew

import com.google.gson.annotations.SerializedName

/** The server's answer to the "what's new" request: the release notes, if there are any. */
class WhatsNewReceiver(
    @SerializedName("release_notes")
    private val releaseNotes: WhatsNew? = null
) {
    /** The release notes of the current version, or null when there are none to show. */
    fun releaseNotes(): WhatsNew? = releaseNotes
}

/*
 * Gson target for the "ndm-android-version" section, which nests a label object holding soft and
 * hard note strings. perform throws NullPointerException when the section or its label is missing,
 * and the getters throw in the same cases.
 */
package app.notice

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AndroidVersionNotice : ActionCallback {
    @SerializedName("ndm-android-version")
    private var androidVersion: NoteLabelHolder? = null

    /**
     * Throws if either level is absent; the note itself can still be null when its key is missing.
     */
    fun getHardNote(): String? {
        return androidVersion!!.label!!.hardNote
    }

    fun getSoftNote(): String? {
        return androidVersion!!.label!!.softNote
    }

    class VersionNotes : ActionCallback {
        @SerializedName("soft_note_to_versions")
        val softNote: String? = null

        @SerializedName("hard_note_to_versions")
        val hardNote: String? = null
        override fun perform() {
        }
    }

    override fun perform() {
        // Fails here when the section was absent from the parsed JSON, before the label check
        // runs.
        Objects.requireNonNull<NoteLabelHolder?>(androidVersion)
        androidVersion!!.perform()
    }

    class NoteLabelHolder : ActionCallback {
        @SerializedName("label")
        var label: VersionNotes? = null
            private set
        override fun perform() {
            Objects.requireNonNull<VersionNotes?>(label)
            Objects.requireNonNull<VersionNotes?>(label)
        }
    }
}

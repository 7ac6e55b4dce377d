/*
 * Gson-mapped holder for the pilot_feedback list of strings. The list is null unless
 * deserialization sets it, and equality and hash depend only on that list, with a null list
 * hashing to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName
class PilotFeedbackVersions {
    @SerializedName("pilot_feedback")
    private var pilotFeedback: MutableList<String?>? = null

    fun getPilotFeedback(): MutableList<String?>? {
        return this.pilotFeedback
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PilotFeedbackVersions) return false

        if (this.pilotFeedback != other.pilotFeedback) return false

        return true
    }

    override fun hashCode(): Int {
        return this.pilotFeedback?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PilotFeedbackVersions(versions=" + this.pilotFeedback + ")"
    }
}

/*
 * Wraps the drafts list from JSON. In perform, it requires the list to be set, hands Preconditions
 * the condition that the list holds exactly one draft, and checks that each entry is non-null. The
 * drafts' own perform is not run here, and nothing calls perform on construction.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.util.Objects

class EnrolmentDraftsResponse : ActionCallback {
    @SerializedName("enrolment_drafts")
    lateinit var enrolmentDrafts: List<EnrolmentDraft>

    override fun perform() {
        Objects.requireNonNull(enrolmentDrafts)
        Preconditions.checkCondition(enrolmentDrafts.size == 1)
        for (draft in enrolmentDrafts) {
            Objects.requireNonNull(draft)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnrolmentDraftsResponse) return false

        if (enrolmentDrafts != other.enrolmentDrafts) return false

        return true
    }

    override fun hashCode(): Int {
        return enrolmentDrafts.hashCode()
    }

    override fun toString(): String {
        return "EnrolmentDraftsV2Response(enrolmentDrafts=$enrolmentDrafts)"
    }
}

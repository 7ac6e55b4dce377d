/*
 * Wraps the enrolment_drafts array; perform passes size == 1 to Preconditions.check and then
 * checks that each draft is non-null.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.util.Objects

class EnrolmentDraftList : ActionCallback {
  @SerializedName("enrolment_drafts")
  lateinit var enrolmentDrafts: List<EnrolmentDraft>
    private set

  override fun perform() {
    Objects.requireNonNull(enrolmentDrafts)
    Preconditions.check(enrolmentDrafts.size == 1)
    enrolmentDrafts.forEach { Objects.requireNonNull(it) }
  }
}

package app.enrolment3

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2
import java.util.Objects

class EnrolmentDraftList : ActionCallback {
  @b_2("enrolment_drafts")
  lateinit var enrolmentDrafts: List<EnrolmentDraft>
    private set

  override fun perform() {
    Objects.requireNonNull(enrolmentDrafts)
    // Exactly one draft is required; an empty or multi-draft list fails here.
    Preconditions.check(enrolmentDrafts.size == 1)
    enrolmentDrafts.forEach { Objects.requireNonNull(it) }
  }
}

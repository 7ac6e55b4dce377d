package eligibility

import app.mvp.BasePresenter
import model.Eligibility

/**
 * Holds the last eligibility check's answer; ResultHandler(2, presenter) stores it and, when
 * eligible, has the view show the eligible state.
 */
class EligibilityPresenter : BasePresenter<EligibilityView>() {

    /** The last answer, null until the check has returned. */
    var eligibility: Eligibility? = null
}

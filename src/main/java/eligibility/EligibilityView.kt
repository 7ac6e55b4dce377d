package eligibility

import mvp.BaseView

/** The screen part that EligibilityPresenter drives: shown once the customer is found eligible. */
interface EligibilityView : BaseView {
    fun showEligible()
}

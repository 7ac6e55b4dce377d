package app.home.ui

import mvp.BaseView

/**
 * Adds a single IAV eligibility check to BaseView.
 */
interface CardAvailabilityView : BaseView {

    /**
     * Shows if IAV is eligible to be shown.
     *
     * @return [Boolean]
     */
    fun canShowIav(): Boolean
}

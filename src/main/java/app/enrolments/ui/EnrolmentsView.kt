/*
 * Display operations for the enrolment screen: loading, active and revoked item lists, empty and
 * error states, and clearing the list.
 */
package app.enrolments.ui

import base.BaseView
import enrolment.EnrolmentListItem

interface EnrolmentsView : BaseView {
    fun showLoading()
    fun showEnrolments(offers: List<EnrolmentListItem>, revokedOffers: List<EnrolmentListItem>)
    fun hideLoading()
    fun showEmpty()
    fun clearList()
    fun showError(errorText: String)
}

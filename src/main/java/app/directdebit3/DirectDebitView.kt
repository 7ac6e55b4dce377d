/*
 * Display states the direct debit presenter drives, one per call.
 */
package app.directdebit3

import mvp.BaseView

interface DirectDebitView : BaseView {

	fun showLoading()

	fun showError()

	fun showNoAgreements()

	fun showAgreementCount(count: Int)

	fun showAddAgreementButton()

	fun hideView()
}

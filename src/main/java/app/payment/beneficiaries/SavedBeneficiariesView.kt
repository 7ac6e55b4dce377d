/*
 * Callbacks the saved-beneficiaries widget uses to show its states.
 */
package app.payment.beneficiaries

import app.mvp.BaseView

interface SavedBeneficiariesView : BaseView {

    fun showCount(count: Int)

    fun showError()

    fun showEmpty()

    fun showAddNew()

    fun showLoading()

    fun hideLoading()
}

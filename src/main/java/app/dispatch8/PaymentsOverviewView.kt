/*
 * Screen operations for the payments overview: loading, rows, empty and error states, messages,
 * and opening a filtered list.
 */
package app.dispatch8

import mvp.BaseView
import app.billing.ConfirmState

interface PaymentsOverviewView : BaseView {
    fun showPayments(items: ArrayList<*>)

    fun showListFragment(listType: ConfirmState)

    fun showLoading()

    fun showEmpty()

    fun showMessageRes(message: Int)

    fun showErrorItem(errorString: String)
}

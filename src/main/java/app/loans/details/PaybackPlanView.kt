/*
 * Callbacks a payback plan screen offers its presenter: loading state, load failure, plan items
 * and detail navigation.
 */
package app.loans.details

import mvp.BaseView
import app.loan.PayPlan

interface PaybackPlanView : BaseView {

    fun showWaitAnimation()

    fun hideWaitAnimation()

    fun showLoadError()

    fun showPayPlans(loanPayPlans: ArrayList<*>, displaySeeDetails: Boolean)

    fun openPayPlanDetails(loanId: String, loanPayPlan: PayPlan)

}

/*
 * Holds the loan id, which is lateinit and so must be set before it is read, and the payPlans list
 * that PayPlansLoadedObserver fills and shows.
 */
package app.loans.payment

import app.loans.details.PaybackPlanView
import app.loans3.LoansService
import G8.a_2
import nb.common.config.AppVariant
import presenter.BasePresenter

class LoanPayPlansPresenter(
  val variant: AppVariant,
  val loanService: LoansService
) : BasePresenter<PaybackPlanView>() {

  lateinit var loanId: String
  val payPlans = ArrayList<Any>()
  val disposables = a_2()

  override fun destroy() {
    disposables.e()
  }

}

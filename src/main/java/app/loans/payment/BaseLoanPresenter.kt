package app.loans.payment

import app.common.features.FeatureFlags
import app.loan.Loan
import app.loans.details.LoanDetailsView
import app.loans3.LoansService
import app.ui6.ResourceStringProvider
import G8.a_2
import nb.common.config.AppVariant
import presenter.BasePresenter

abstract class BaseLoanPresenter(
  val features: FeatureFlags,
  val variant: AppVariant,
  val loanService: LoansService
) : BasePresenter<LoanDetailsView>() {

  /**
   * Must be assigned before buildItems reads it; reading an unset lateinit property throws
   * UninitializedPropertyAccessException.
   */
  lateinit var stringProvider: ResourceStringProvider
  lateinit var loanId: String
  val disposables = a_2()

  /**
   * Final, so subclasses cannot replace this teardown.
   */
  final override fun destroy() {
    disposables.e()
  }

  abstract fun buildItems(loan: Loan)

  /** The loan's details arrived: the loading state ends and the rows are built from [loan]. */
  fun onDetailsLoaded(loan: Loan) {
    getView().setLoading(false)
    buildItems(loan)
  }

  /** Loading the details failed: the loading state ends and the error is shown. */
  fun onDetailsFailed(error: Throwable) {
    getView().setLoading(false)
    getView().showError()
  }

}

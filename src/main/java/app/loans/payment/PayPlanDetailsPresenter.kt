/*
 * Builds a fixed five-row detail list for a single pay plan when the presenter is constructed. The
 * list holds a repayments header, then the instalment amount, interest, fees and remaining loan
 * balance, each passed through formatWithSymbol.
 */
package app.loans.payment

import app.factories.formatWithSymbol
import app.loan.PayPlan
import app.loans.details.PayPlanDetailsView
import adapter.BankHeaderItem
import adapter.DetailItem
import adapter.ItemException
import com.cydalia.ncc.R.attr
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R.string
import presenter.BasePresenter
import faq.model.common.uitoolkit.R as UiToolkitResources

class PayPlanDetailsPresenter(val loanId: String, val loanPayPlan: PayPlan, val variant: AppVariant): BasePresenter<PayPlanDetailsView>() {

  val items: List<DetailItem>

  init {

    // items is computed once in init from the PayPlan passed to the constructor, so showing a
    // different plan needs a new presenter. loanId and variant are not read here.
    items = listOf(
      BankHeaderItem(string.Loans_Repayments_Details, attr.ncc_primaryBackground),
      ItemException(loanPayPlan.amount.formatWithSymbol(), UiToolkitResources.string.Loans_InstallmentAmount_DetailsTitle, null),
      ItemException(loanPayPlan.interest.formatWithSymbol(), string.Loans_InterestAmount_DetailsTitle, null),
      ItemException(loanPayPlan.fee.formatWithSymbol(), string.Loans_PaymentFees_DetailsTitle, null),
      ItemException(loanPayPlan.loanBalance.formatWithSymbol(), string.Loans_Balance_DetailsTitle, null)
    )
  }

}

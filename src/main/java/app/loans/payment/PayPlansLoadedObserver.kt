/*
 * Adds the plans from a loaded PaybackPlan to the presenter's payPlans list and shows that list.
 */
package app.loans.payment

import app.loan.PaybackPlan
import I8.e_2
import faq.model.common.uitoolkit.R as UiToolkitResources

class PayPlansLoadedObserver<T : Any?>(val presenter: LoanPayPlansPresenter) : e_2<T> {
  override fun accept(paybackPlan: T) {
    val plan = paybackPlan as PaybackPlan

    val hasRemainingPayPlans = plan.numberOfPayPlans != 0
    // Plans are added only when numberOfPayPlans is not 0 and the list is non-null and non-empty;
    // otherwise a no-pay-plans string resource id is added instead.
    if (hasRemainingPayPlans && plan.payPlans != null && plan.payPlans!!.isNotEmpty()) {
      presenter.payPlans.addAll(plan.payPlans!!)
    } else {
      presenter.payPlans.add(UiToolkitResources.string.Loans_Repayments_NoPayPlans)
    }

    // The warning flag is true only for variant id 2.
    val showSnakeWarning = presenter.variant.id == 2

    presenter.view.showPayPlans(presenter.payPlans, showSnakeWarning)
  }
}

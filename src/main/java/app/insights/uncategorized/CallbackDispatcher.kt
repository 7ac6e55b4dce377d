package app.insights.uncategorized

import android.os.Bundle
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import adapter.ItemClickListener
import app.analytics2.Analytics
import app.cydalia.internal.FaqSubcategoriesFragment
import app.cydalia.internal.FaqTopCategoriesFragment
import app.loan.PayPlan
import app.loans.details.PaybackPlanFragment
import app.loans.payment.LoanPayPlansPresenter
import faq.model.FaqCategory
import faq.model.common.uitoolkit.navigateTo

/**
 * Merged callbacks, told apart by [kind]:
 * - 3: a FaqCategory row of a FaqTopCategoriesFragment ([target]) was tapped: opens that top
 *   category's subcategories, as the support screen does.
 * - 4: a PayPlan row of a PaybackPlanFragment ([target]) was tapped: opens that instalment's
 *   details for the presenter's loan.
 * - 16: a future resolver that completes at once with [target] (a topic list heading).
 * Any other pairing of kind and target makes the casts throw ClassCastException.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) :
    ItemClickListener<Any?>, CallbackToFutureAdapter.Resolver<Any?> {

    override fun onItemClick(view: View, item: Any?) {
        when (kind) {
            3 -> {
                val category = item as FaqCategory
                val fragment = target as FaqTopCategoriesFragment
                Analytics.trackEvent("open-faq-category", category.categoryName)
                val subcategories = FaqSubcategoriesFragment()
                subcategories.arguments = Bundle().apply {
                    putString("extra_top_category_id", category.categoryId)
                    putString("extra_top_category_name", category.categoryName)
                }
                navigateTo(fragment.parentFragmentManager, subcategories)
            }
            else -> {
                val payPlan = item as PayPlan
                val fragment = target as PaybackPlanFragment
                val presenter = fragment.presenter as LoanPayPlansPresenter
                fragment.openPayPlanDetails(presenter.loanId, payPlan)
            }
        }
    }

    /**
     * Completes the future with [target] straight away; the returned text only labels the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        completer.set(target)
        return "CallbackDispatcher(" + kind + ")"
    }
}

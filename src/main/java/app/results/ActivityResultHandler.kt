/*
 * Routes an activity result to one of four fragments chosen by caseIndex, casting target to that
 * fragment's type. Three cases act only on RESULT_OK: refreshing the non-saver view model, setting
 * the product picked in a selector as the agreement presenter's account, and refreshing a product
 * list. The last case opens budget details for result code 2.
 */
package app.results

import androidx.fragment.app.Fragment
import app.actions3.AddAgreementPresenter
import app.directdebit4.AddAgreementFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import insights3.ActionableInsightsPresenter
import insights.actionable.ActionableInsightShowAllFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import app.overview.BaseProductListFragment
import app.payments.accounts.Product
import androidx.core.os.BundleCompat
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(val caseIndex: Int, val target: Fragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val b = target
        when (caseIndex) {
            0 -> if (result.resultCode == Activity.RESULT_OK) {
                (b as NonSaverLandingPageFragment).viewModel.refresh()
            }

            1 -> {
                val regex = AddAgreementFragment.invalidReferenceChars
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    val extras = intent?.extras
                    // The product comes from the "selected_product" extra; when the intent, its
                    // extras or the parcel is missing, the presenter's account is left unchanged.
                    val account =
                        if (extras == null) null else BundleCompat.getParcelable(
                            extras,
                            "selected_product",
                            Product::class.java
                        )
                    if (account != null) {
                        val presenter = (b as AddAgreementFragment).presenter as AddAgreementPresenter
                        presenter.setAccount(account as Product?)
                    }
                }
            }

            2 -> if (result.resultCode == Activity.RESULT_OK) {
                val productListFragment = b as BaseProductListFragment
                productListFragment.presenter.refresh(false)
            }

            else -> {
                val data = result.data
                var budgetId = data?.getStringExtra("EXTRA_PFM_BUDGET_ID")
                // Budget details open only for result code 2 with a non-empty budget id, and a
                // missing budget name is replaced by an empty string.
                if (result.resultCode == 2 && budgetId != null && budgetId.isNotEmpty()) {
                    val presenter = (b as ActionableInsightShowAllFragment).presenter as ActionableInsightsPresenter
                    val intentData = result.data
                    var budgetName = intentData?.getStringExtra("EXTRA_PFM_BUDGET_NAME")
                    if (budgetName == null) {
                        budgetName = ""
                    }
                    val view = presenter.getView()
                    val periods = presenter.calendarPeriods
                    // The period mode and calendar periods come from the presenter's current
                    // state.
                    view.openBudgetDetails(budgetId, budgetName, presenter.periodMode, periods, null)
                }
            }
        }
    }
}

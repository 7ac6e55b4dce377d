/*
 * Reacts to an activity result in one of two ways, chosen by kind. Kind 0 takes a transaction
 * filter returned in the result and applies it to an AccountTransactionsFragment and its
 * TransactionFilterPresenter. Any other kind handles the result for a
 * DirectDebitAgreementListFragment. The fragment cast must match the kind, or a ClassCastException
 * is thrown.
 */
package accountlist

import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import app.deposit.TransactionFilter
import app.directdebit.DirectDebitUtils
import app.fragment.BaseMvpFragment
import app.handlers.TransactionFilterPresenter
import app.ui.util.EventUtils
import nb.features.accounts.v2.view.AccountTransactionsFragment
import nb.features.directdebit.view.DirectDebitAgreementListFragment

class ActivityResultCallback(private val fragment: BaseMvpFragment<*, *>, private val kind: Int) :
    androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        when (this.kind) {
            0 -> {
                // Only result code 2901 is acted on; any other code leaves the filter untouched.
                if (activityResult.resultCode == 2901) {
                    // This is null when the result has no data, no extras or no "extra_filter"
                    // entry, and that null is then stored as the filter.
                    val filter = activityResult.data?.extras?.let {
                        BundleCompat.getParcelable(it, "extra_filter", TransactionFilter::class.java)
                    }
                    val frag = fragment as AccountTransactionsFragment
                    frag.filter = filter
                    val presenter = frag.presenter as TransactionFilterPresenter
                    // The fragment and the presenter each hold their own copy of the filter, so
                    // both are set before the chips are rebuilt.
                    presenter.filterState = filter
                    presenter.view.showTransactions(presenter.buildFilterChips())
                    presenter.cancelLoading(false)
                }
            }
            else -> {
                val resultCode = activityResult.resultCode
                val frag = fragment as DirectDebitAgreementListFragment
                // -1 is Activity.RESULT_OK; any other code, including a cancel, pops back or
                // finishes.
                if (resultCode == -1) {
                    if (DirectDebitUtils.isEnrolmentVariant(frag.config)) {
                        frag.resetAndShowSent()
                    }
                } else {
                    EventUtils.popBackOrFinish(frag)
                }
            }
        }
    }
}

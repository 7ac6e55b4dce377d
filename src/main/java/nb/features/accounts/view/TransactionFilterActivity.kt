/*
 * Hosts a transaction filter screen and returns the chosen filter to its caller as an activity
 * result. It reads the current TransactionFilter from the intent and shows AccountFilterFragment
 * for the ACCOUNT category or DateFilterFragment otherwise. It then waits for that fragment's
 * result under the matching request key. The result starts as canceled and becomes RESULT_OK with
 * the filter once a filter arrives.
 */
package nb.features.accounts.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import accounts.AccountFilterFragment
import accounts.listeners.DateFilterFragment
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.accounts.R
import app.payments.accounts.ProductCategory
import app.deposit.TransactionFilter

class TransactionFilterActivity : NbUiToolkitActivity() {
    companion object {
        const val defaultResult = Activity.RESULT_CANCELED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.applySystemBarStylesDefault(this, featureToggles)

        setContentView(R.layout.transaction_filter)

        viewModel.showBackButton()
        // Set before any fragment is shown, so leaving without choosing a filter reports canceled
        // to the caller.
        setResult(defaultResult)

        // Null when there are no extras or no filter under "extra_filter".
        val filter = intent.extras?.let { BundleCompat.getParcelable(it, "extra_filter", TransactionFilter::class.java) }
        // Fragments are only added on first creation; after recreation the fragment manager
        // restores the existing one, so none is added twice.
        if (savedInstanceState == null) {
            // A null filter or any category other than ACCOUNT leads to the date filter.
            val frag: Fragment = if (filter?.productCategory == ProductCategory.ACCOUNT) {
                AccountFilterFragment().apply {
                    arguments = Bundle().apply { putParcelable("extra_filter", filter) }
                }
            } else {
                DateFilterFragment().apply {
                    // The date filter gets a new TransactionFilter built from the same six fields
                    // instead of the object from the intent; a null filter stays null.
                    val filterCopy = if (filter != null) {
                        TransactionFilter(filter.startDate, filter.endDate, filter.dateRangeOption, filter.transactionType, filter.minStartDate, filter.productCategory)
                    } else {
                        null
                    }
                    arguments = Bundle().apply { putParcelable("extra_filter", filterCopy) }
                }
            }
            FragmentTransactions.addFragmentAndCommit(supportFragmentManager, frag)
        } else {
            val frag: Class<out Fragment> = if (filter?.productCategory == ProductCategory.ACCOUNT) {
                AccountFilterFragment::class.java
            } else {
                DateFilterFragment::class.java
            }
            FragmentTransactions.findFragment(supportFragmentManager, frag)
        }

        // The key follows the same category test as the fragment choice, so the listener matches
        // the fragment that was shown.
        val requestKey = if (filter?.productCategory == ProductCategory.ACCOUNT) "request_filter" else "request_date_filter"
        // The activity is the lifecycle owner, so the listener is removed when the activity is
        // destroyed and registered again on each onCreate.
        supportFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle ->
            val result = BundleCompat.getParcelable(bundle, "extra_filter", TransactionFilter::class.java)
            // Only a result that holds a filter closes the screen with RESULT_OK; a result without
            // one resets the result to canceled and keeps the screen open.
            if (result != null) {
                val data = Intent().putExtra("extra_filter", result)
                setResult(RESULT_OK, data)
                finish()
            } else {
                setResult(defaultResult)
            }
        }
    }

}

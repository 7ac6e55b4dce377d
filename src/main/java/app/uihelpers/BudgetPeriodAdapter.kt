/*
 * Pages through budget periods, creating one details fragment per period and passing its arguments
 * in a Bundle; an empty period list gives zero pages.
 */
package app.uihelpers

import android.os.Bundle
import pfm.data.FinancialPeriod
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.loading.BudgetDetailsFragment
import pfm.data.PeriodMode

class BudgetPeriodAdapter(
    val periodDates: List<FinancialPeriod>,
    val periodMode: PeriodMode,
    val budgetId: String,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle) {

    override fun getItemCount(): Int {
        return periodDates.size
    }

    /**
     * Each page gets the budget id, its own period, the mode and a copy of the whole period list,
     * so position must lie in 0 until periodDates.size. The keys are plain strings that any reader
     * must spell the same way.
     */
    override fun createFragment(position: Int): Fragment {
        val args = Bundle().apply {
            putString("EXTRA_PFM_BUDGET_ID", budgetId)
            putParcelable("EXTRA_PFM_PERIOD", periodDates[position])
            putSerializable("EXTRA_PFM_PERIOD_MODE", periodMode)
            putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(periodDates))
        }

        return BudgetDetailsFragment().apply {
            arguments = args
        }
    }
}

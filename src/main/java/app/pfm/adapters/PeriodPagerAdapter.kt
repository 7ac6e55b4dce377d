/*
 * Supplies the pages of a ViewPager2 for one category, one page per financial period. It uses the
 * yearly list when resolution is YEARLY and the monthly list otherwise. createFragment packs the
 * chosen period, both period lists, both page indexes and the category details into a Bundle. It
 * then picks the page fragment from how classifyCategory maps the category code.
 */
package app.pfm.adapters

import android.os.Bundle
import android.os.Parcelable
import app.orders.DordaBexFragment
import app.transactions3.TransactionListFragment2
import app.pfm.overview.PfmOverviewFragment
import app.settings.logout.CategoryPagerFragment
import app.util.classifyCategory
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import pfm.category.PfmCategoryFragment
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType

/**
 * The adapter is tied to the fragment's view lifecycle, so it can only be built while that
 * fragment has a view; viewLifecycleOwner throws IllegalStateException otherwise.
 */
class PeriodPagerAdapter(
    val periods: ArrayList<FinancialPeriod>,
    val yearlyPeriods: ArrayList<FinancialPeriod>,
    val resolution: PeriodType,
    private val categoryCode: String,
    private val categoryId: String,
    private val categoryName: String,
    private val periodMode: PeriodMode,
    private val monthlyPageIndex: Int,
    private val yearlyPageIndex: Int,
    fragment: CategoryPagerFragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
    override fun getItemCount(): Int {
        return if (resolution == PeriodType.YEARLY) yearlyPeriods.size else periods.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragmentBundle = Bundle()

        // The index for the active resolution is the page position, while the other index is
        // passed through unchanged; for example YEARLY, position 2 and monthlyPageIndex 5 give
        // yearly period 2, yearly index 2 and monthly index 5.
        if (resolution == PeriodType.YEARLY) {
            fragmentBundle.putParcelable("EXTRA_PFM_PERIOD", yearlyPeriods[position])
            fragmentBundle.putInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", position)
            fragmentBundle.putInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", monthlyPageIndex)
        } else {
            fragmentBundle.putParcelable("EXTRA_PFM_PERIOD", periods[position])
            fragmentBundle.putInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", position)
            fragmentBundle.putInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", yearlyPageIndex)
        }

        // Both lists are copied, so the page's arguments do not share the adapter's lists.
        fragmentBundle.putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(periods))
        fragmentBundle.putParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS", ArrayList(yearlyPeriods))
        fragmentBundle.putSerializable("EXTRA_PFM_RESOLUTION", resolution)
        fragmentBundle.putString("EXTRA_PFM_CATEGORY_CODE", categoryCode)
        fragmentBundle.putString("EXTRA_PFM_CATEGORY_ID", categoryId)
        fragmentBundle.putString("EXTRA_PFM_CATEGORY_NAME", categoryName)
        fragmentBundle.putSerializable("EXTRA_PFM_PERIOD_MODE", periodMode)

        // Page fragment is chosen by the kind the category code maps to
        return when (classifyCategory(categoryCode).ordinal) {
            0 -> TransactionListFragment2()
            1 -> PfmCategoryFragment()
            2 -> PfmOverviewFragment()
            3 -> DordaBexFragment()
            else -> throw NoWhenBranchMatchedException()
        }.also {
            // Arguments are attached before the fragment is returned, so each page can read its
            // period and category from them when it is created.
            it.arguments = fragmentBundle
        }
    }
}

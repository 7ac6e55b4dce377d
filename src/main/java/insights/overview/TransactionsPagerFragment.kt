package insights.overview

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import java.io.Serializable

/**
 * Pages through the insights periods, one page per period, starting at the period picked on the
 * overview. Arguments: "EXTRA_PFM_PERIODS" (the periods), "EXTRA_PFM_PERIOD_INDEX" (the start
 * page) and "EXTRA_PFM_PERIOD_MODE" (the period mode, passed on to every page).
 */
class TransactionsPagerFragment : Fragment() {

    private var pager: ViewPager2? = null

    /** The periods shown, one per page; empty when the argument is missing. */
    val periods: List<Parcelable>
        get() {
            val arguments = arguments ?: return emptyList()
            return if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelableArrayList("EXTRA_PFM_PERIODS", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelableArrayList<Parcelable>("EXTRA_PFM_PERIODS")
            }.orEmpty()
        }

    /** The page shown; the start index before the view exists. */
    val currentIndex: Int
        get() = pager?.currentItem ?: arguments?.getInt("EXTRA_PFM_PERIOD_INDEX", 0) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewPager = ViewPager2(requireContext())
        viewPager.id = View.generateViewId()
        viewPager.adapter = PeriodPagesAdapter(this, periods)
        // After recreation the pager restores its own position.
        if (savedInstanceState == null) {
            val start = arguments?.getInt("EXTRA_PFM_PERIOD_INDEX", 0) ?: 0
            viewPager.setCurrentItem(start.coerceIn(0, (periods.size - 1).coerceAtLeast(0)), false)
        }
        pager = viewPager
        return viewPager
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    /** Makes each period's page: the period's categories, opened with the pager's periods and mode. */
    class PeriodPagesAdapter(private val host: Fragment, private val periods: List<Parcelable>) :
        FragmentStateAdapter(host) {

        override fun getItemCount(): Int = periods.size

        override fun createFragment(position: Int): Fragment {
            val fragment = host.childFragmentManager.fragmentFactory
                .instantiate(host.requireContext().classLoader, PAGE_FRAGMENT_CLASS_NAME)
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(periods))
                putParcelable("EXTRA_PFM_PERIOD", periods[position])
                putSerializable(
                    "EXTRA_PFM_PERIOD_MODE",
                    host.arguments?.getSerializable("EXTRA_PFM_PERIOD_MODE") as Serializable?
                )
            }
            return fragment
        }
    }

    companion object {
        /** The page of one period, looked up by name like the screens of the FragmentType registry. */
        const val PAGE_FRAGMENT_CLASS_NAME = "pfmcategories.PfmCategoriesFragment"
    }
}

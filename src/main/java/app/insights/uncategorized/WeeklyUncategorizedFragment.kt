package app.insights.uncategorized

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.compose.core.ComposeUtils
import app.finance.InsightLoader
import app.fragment.BaseMvpFragment
import app.insights2.ActionableInsight
import app.tink.TinkRepository
import app.ui.callbacks.DeferredActions
import app.ui.callbacks.DispatchAction2
import com.cydalia.nb.R
import koinscope.getKoinScope

/**
 * One actionable insight's uncategorized transactions of a week (ActionableInsightShowAllFragment
 * opens it with the insight under "EXTRA_ACTIONABLE_INSIGHT"). The list's adapter comes from
 * DeferredActions kind 1 and its layout manager from DispatchAction2 kind 1; a tapped transaction
 * opens the category screen through [categoryLauncher], whose result SaveCategoryListener handles.
 * Back goes through DialogActionDispatcher kind 0 to [onCloseClicked].
 */
class WeeklyUncategorizedFragment : BaseMvpFragment<WeeklyUncategorizedView, InsightLoader>(),
    WeeklyUncategorizedView {

    /** Built on first use, once the fragment has a context. */
    val adapterLazy: Lazy<Any?> = lazy(DeferredActions(1, this))

    /** The screen's presenter, under the name the callbacks beside it read. */
    val viewModel: InsightLoader
        get() = presenter

    /** Registered while the fragment is constructed, as activity-result launchers must be. */
    val categoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SaveCategoryListener(this)
    )

    private var list: RecyclerView? = null
    private var loadingView: ProgressBar? = null
    private var emptyView: TextView? = null
    private var errorView: TextView? = null
    private var titleView: TextView? = null

    override fun createPresenter(): InsightLoader {
        val arguments = requireArguments()
        val insight = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("EXTRA_ACTIONABLE_INSIGHT", ActionableInsight::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("EXTRA_ACTIONABLE_INSIGHT") as? ActionableInsight
        }
        return InsightLoader(getKoinScope().get<TinkRepository>(), requireNotNull(insight))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.weekly_uncategorized_fragment, container, false)
        list = root.findViewById(R.id.weekly_uncategorized_list)
        loadingView = root.findViewById(R.id.weekly_uncategorized_loading)
        emptyView = root.findViewById(R.id.weekly_uncategorized_empty)
        errorView = root.findViewById(R.id.weekly_uncategorized_error)
        titleView = root.findViewById(R.id.weekly_uncategorized_title)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showCloseButton()
        requireNotNull(list).apply {
            layoutManager = DispatchAction2(1, this@WeeklyUncategorizedFragment).invoke() as RecyclerView.LayoutManager
            adapter = adapterLazy.value as ItemAdapter
        }
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, viewLifecycleOwner) {
            DialogActionDispatcher(0, this@WeeklyUncategorizedFragment).invoke(null)
        }
        presenter.load()
    }

    override fun onDestroyView() {
        list?.adapter = null
        list = null
        loadingView = null
        emptyView = null
        errorView = null
        titleView = null
        super.onDestroyView()
    }

    /** Shows only [shown] of the list, loading, empty and error views. */
    private fun showOnly(shown: View?) {
        listOf(list, loadingView, emptyView, errorView).forEach {
            it?.visibility = if (it === shown) View.VISIBLE else View.GONE
        }
    }

    override fun showLoading() = showOnly(loadingView)

    override fun showError() = showOnly(errorView)

    override fun showEmpty() = showOnly(emptyView)

    override fun showTransactions(count: Int, items: List<Any>) {
        val adapter = adapterLazy.value as ItemAdapter
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        showOnly(list)
    }

    override fun showTitle(titleRes: Int) {
        titleView?.apply {
            setText(titleRes)
            visibility = View.VISIBLE
        }
    }

    override fun onCloseClicked(loading: Boolean) {
        parentFragmentManager.popBackStack()
    }
}

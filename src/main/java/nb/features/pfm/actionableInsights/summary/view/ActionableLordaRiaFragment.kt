/*
 * Shows the periods of an actionable monthly-summary insight as a list of tiles and reports the
 * user's choice to its hosting activity. The presenter is built from the repository in the Koin
 * scope and the serialized insight in the fragment arguments. onViewCreated either shows the
 * presenter's cached items, or shows loading and launches loadInsights in the presenter's scope,
 * with showPeriods displaying the result. Selecting a tile sends code 1 with its period, and
 * dismissing sends 2 with none, to a SummaryActionListener the host context must implement.
 */
package nb.features.pfm.actionableInsights.summary.view

import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import colors.ColorResolver
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.ui.binding.ActionableLordaRiaBinding
import app.fragment.BaseMvpFragment
import injection.KoinScopes
import app.insights2.ActionableInsight
import nb.features.pfm.actionableInsights.summary.presenter.MonthlySummaryPresenter as InsightsPresenter
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.launch
import app.launch.view.LaunchView
import faq.model.common.uitoolkit.R
import pfm.data.FinancialPeriod
import app.pfm.data.PfmRepository

class ActionableLordaRiaFragment : BaseMvpFragment<LaunchView, InsightsPresenter>(), LaunchView,
  ScreenInfo {
  private var binding: ActionableLordaRiaBinding? = null

  /**
   * A lazy without thread-safety locking. Each tile click casts the tile's data to
   * FinancialPeriod, so data of any other type makes the cast throw.
   */
  private val adapter: Lazy<ItemAdapter> = lazy(NONE) {
      ItemAdapter(PeriodTileItem.registry(object : OnItemSelectListener {
        override fun onItemSelected(item: Any?) {
          item as PeriodTileItem?
          val data = item?.data
          onPeriodSelected(data as FinancialPeriod)
        }

      }))
    }
  private val layoutManager: Lazy<LinearLayoutManager> = lazy(NONE) { LinearLayoutManager(context) }

  /**
   * Assigned in onAttach, before any result can be reported; a host that does not implement the
   * interface fails right there.
   */
  private lateinit var summaryActionListener: SummaryActionListener


  override fun getUrl(): String? {
    return null
  }

  override fun getCategory(): String {
    return "/insights/actionable-insight/monthly-summary"
  }

  override fun getText2(): CharSequence? {
    return null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // The binding lives from here until onDestroyView. showLoading and showPeriods throw
    // IllegalStateException if called outside that window.
    binding = ActionableLordaRiaBinding.inflate(inflater, container)
    val boundAdapter = adapter.value
    val boundLayoutManager = layoutManager.value
    val boundBinding = binding!!
    val recyclerView = boundBinding.content

    recyclerView.adapter = boundAdapter
    recyclerView.layoutManager = boundLayoutManager

    // Set divider
    val context = recyclerView.context
    // Dividers are margin-thick bands in the primary background colour, so tiles appear separated
    // by spacing rather than lines.
    val divider = MaterialDividerItemDecoration(context, null, MaterialDividerItemDecoration.VERTICAL)

    divider.dividerThickness = recyclerView.resources
      .getDimensionPixelSize(com.cydalia.ncc.R.dimen.ncc_margin_medium)
    val dividerColor: Int =
      ColorResolver.resolve(recyclerView, com.cydalia.ncc.R.attr.ncc_primaryBackground)
    divider.dividerColor = dividerColor

    recyclerView.addItemDecoration(divider)
    return boundBinding.root
  }

  override fun onDestroyView() {
    binding?.let {
      // The adapter lives as long as the fragment, so unhooking it and the layout manager keeps
      // them from holding on to the destroyed RecyclerView.
      it.content.layoutManager = null
      it.content.adapter = null
    }
    binding = null

    super.onDestroyView()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    summaryActionListener = context as? SummaryActionListener
      ?: throw ClassCastException("$context must implement SummaryActionListener")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The adapter is emptied on each fragment creation, before any view exists.
    adapter.value.clear()
  }

  override fun createPresenter(): InsightsPresenter {
    val repository: PfmRepository = KoinScopes.scopeOf(this).get(PfmRepository::class, null, null)
    val args = arguments
    // API 33 and later use the typed getSerializable, and older versions cast the untyped result.
    // Missing arguments, or a missing or wrong-typed insight, make requireNotNull throw
    // IllegalArgumentException.
    val insight = requireNotNull(
      if (args != null) {
        if (Build.VERSION.SDK_INT >= 33) {
          args.getSerializable("EXTRA_ACTIONABLE_INSIGHT", ActionableInsight::class.java)
        } else {
          args.getSerializable("EXTRA_ACTIONABLE_INSIGHT") as? ActionableInsight
        }
      } else {
        null
      }
    )
    return InsightsPresenter(repository, insight)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val activityView = appBarViewModel
    activityView.showActionsSecondary()
    activityView.hideSearch(true)
    activityView.setSubtitleIds(R.string.PFM_HH_AI_MonthlySummary_Header, 0)
    activityView.showCloseButton()

    val host = presenter
    val items = host.insightItems
    // An empty list means nothing is loaded yet. A non-empty insightItems list is reused, so a
    // recreated view does not reload.
    if (items.isEmpty()) {
      host.view.showLoading()
      host.scope.launch {  host.loadInsights() }
    } else {
      host.view.showPeriods(items)
    }
  }

  // --- Fragment ---

  override fun showLoading() {
    binding?.let {
      it.loading.visibility = View.VISIBLE
      it.content.visibility = View.GONE
    } ?: throw IllegalStateException()
  }

  override fun dismiss() {
    summaryActionListener.onSummaryAction(2, null)
  }

  override fun showPeriods(items: List<Any>) {
    // The whole list is replaced and every row refreshed before the loader is swapped for the
    // list.
    adapter.value.setItems(items)
    adapter.value.notifyDataSetChanged()

    binding?.run {
      loading.visibility = View.GONE
      content.visibility = View.VISIBLE
    } ?: throw IllegalStateException()
  }

  override fun onPeriodSelected(period: FinancialPeriod) {
    // The result goes to the host before the analytics selector is tracked.
    summaryActionListener.onSummaryAction(1, period)
    Analytics.tracker.trackSelector("ActionableInsights-MonthlySummary-OpenOverview")
  }

  interface SummaryActionListener {
    fun onSummaryAction(resultCode: Int, financialPeriod: FinancialPeriod?)
  }
}

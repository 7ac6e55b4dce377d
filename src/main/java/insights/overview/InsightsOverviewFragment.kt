/*
 * Shows the insights overview as a single RecyclerView whose rows come from a view model's state.
 * onCreateView builds the binding by hand. onViewCreated adds the info menu, builds the item
 * adapter and collects the view model's stateFlow, sending Loading, Error and OverTimeData to
 * setLoadingVisible, setErrorVisible and renderContent. Those three methods share the binding,
 * which exists only between onCreateView and onDestroyView, and they throw IllegalStateException
 * outside that window. Showing one panel hides the other two, and onDestroyView releases the
 * adapter and the binding.
 */
package insights.overview

import app.actions2.CallbackAdapter
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.ItemClickListener
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.chart.OverviewState
import app.chart.OverviewViewModel
import app.common.features.FeatureFlags
import app.compose.core.PhoneContactUtils
import app.fragment.HeaderOverlapFragment
import app.tink.model.TinkTransaction
import app.ui.binding.CardBodyContent
import app.ui.items.HeaderBinder
import app.ui.padding2.EdgeToEdge
import app.filters.FilterArgs
import app.offer.fullpage.CallbackHandler
import com.cydalia.ncc.NccActivityIndicator
import com.tealium.library.TealiumLifecycle
import contracts.ResultContract
import payment.ui.LeftFromIncomeItem
import payment.ui.MonthlySummaryItem
import payment.ui.MonthlySummaryItem2
import payment.ui.OverTimeChartDelegate
import payment.ui.PfmOverTimeShowAllBinder
import payment.ui.PfmOverTimeShowAllItem
import payment.ui.PlaceholderDelegate
import payment.ui.SummaryItemDelegate
import payment.ui.TextStatusView
import payment.ui.TransactionsPanelDelegate
import app.actions.ActivityResultDispatcher
import app.actions.AdapterItemBinder
import app.authentication.EnumFactory
import app.dialogs.ActionHandler
import app.dialogs.ViewEventHandler
import app.insights.ui.InsightsCategoryHeader
import app.ui.insets2.InsetsPaddingListener
import insights2.InsightsInfoFragment
import kotlinx.coroutines.launch
import androidx.fragment.app.setFragmentResultListener
import app.cydalia.internal.BoundFunction2
import mvp.BaseView
import mvp.Presenter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.pfm.R
import nl.PfmOverTimeChartData
import nl.PfmOverTimeLatestTransactions
import nl.PfmPeriodHighlights
import app.profiletab.consent.SwitchPaddingInsetsApplier
import pfm.data.PeriodMode
import pooling.PooledEvent
import app.form.state.EmptyFormStateHolder
import Fl.TransactionViewHolder
import ui.controls.FilteredDividerDecoration
import androidx.viewbinding.ViewBindings
import java.io.Serializable
import java.math.BigDecimal

internal class InsightsOverviewFragment : HeaderOverlapFragment<BaseView, Presenter<BaseView>>(), ScreenInfo {

    /**
     * Registered as a property initializer because the AndroidX activity-result API requires
     * registration before the fragment is created.
     */
    val categoryLauncher = registerForActivityResult(ResultContract(), ActivityResultDispatcher(this, 8))

    /**
     * Built in onViewCreated and cleared and nulled in onDestroyView, so renderContent's safe call
     * skips item updates while it is null.
     */
    var adapter: ItemAdapter? = null

    /**
     * Non-null only after onCreateView has found all three required child views and until
     * onDestroyView, and every method that reads it throws IllegalStateException otherwise.
     */
    private var binding: CardBodyContent? = null

    /**
     * Resolved from the Koin scope when the fragment is constructed and passed to both EdgeToEdge
     * setup calls.
     */
    private val analytics: FeatureFlags = PhoneContactUtils.getKoinScope(this).get(FeatureFlags::class, null, null) as FeatureFlags

    /**
     * The store owner is this fragment, resolved once through an unsynchronized lazy, and the
     * factory comes from EnumFactory(5).
     */
    private val viewModelDelegate: ViewModelLazy<OverviewViewModel> = run {
        val ownerProducer: () -> Any = { this }
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() as ViewModelStoreOwner }
        ViewModelLazy(
            OverviewViewModel::class, { ownerLazy.value.viewModelStore },
            { EnumFactory(5).invoke() as ViewModelProvider.Factory },
            {
                val value = ownerLazy.value
                // Fragments implement HasDefaultViewModelProviderFactory, so the fragment's
                // default creation extras are used and Empty is only a fallback.
                if (value is HasDefaultViewModelProviderFactory) value.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        )
    }

    override fun createPresenter(): Presenter<BaseView> {
        return EmptyFormStateHolder()
    }

    override fun getCategory(): String {
        return "/insights/overview"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    /**
     * Reads the period mode from the required arguments, using FilterArgs on API 33 and later and
     * the older getSerializable call with a safe cast below that.
     */
    fun getPeriodMode(): PeriodMode {
        val bundle = requireArguments()
        val serializable: Serializable?
        if (Build.VERSION.SDK_INT >= 33) {
            serializable = FilterArgs.getPfmPeriodMode(bundle)
        } else {
            val value = bundle.getSerializable("EXTRA_PFM_PERIOD_MODE")
            serializable = value as? PeriodMode
        }
        // Throws NullPointerException when the extra is missing or, below API 33, when it is not a
        // PeriodMode.
        return serializable!! as PeriodMode
    }

    /**
     * The first call creates or fetches the instance from the fragment's ViewModelStore, and later
     * calls return the same object.
     */
    fun getViewModel(): OverviewViewModel {
        return viewModelDelegate.value
    }

    fun openTransactions(item: PfmOverTimeShowAllItem) {
        Analytics.trackInteraction(
            "Insights-Overview-OpenTransactions",
            InteractionEvent.ComponentType.BUTTON, null
        )
        // Registering a listener again for the same key replaces the earlier one, so repeated taps
        // don't stack listeners.
        setFragmentResultListener("request_key_category_change") { key, bundle -> BoundFunction2(2, this).invoke(key, bundle) }
        val fragmentManager = parentFragmentManager
        val pagerFragment = TransactionsPagerFragment()
        pagerFragment.arguments = bundleOf(
            "EXTRA_PFM_PERIOD_INDEX" to (item.periodIndex),
            "EXTRA_PFM_PERIODS" to (item.periods),
            "EXTRA_PFM_PERIOD_MODE" to getPeriodMode()
        )
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, pagerFragment)
    }

    /**
     * Hides or shows the list. When visible is false it returns before touching data, which is the
     * only case where data may be null, and when visible is true a null data throws
     * IllegalArgumentException.
     */
    fun renderContent(visible: Boolean, data: OverviewState.OverTimeData?) {
        val currentBinding = binding ?: throw IllegalStateException()
        val listView = currentBinding.pfmListView
        listView.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) return
        requireNotNull(data)
        // These calls pass false, and the visibility methods only call each other on true, so the
        // mutual calls always end after one step.
        setLoadingVisible(false)
        setErrorVisible(false)
        adapter?.apply {
            // Row order is chart data, the header string resource as a boxed Int, income and
            // expense summaries, and then income minus spending as a BigDecimal. After those come
            // highlights if non-null, the transaction rows, and true when aggregation info is
            // shown. Example: income 2500.00 and spending 1800.50 give a 699.50 row. A null
            // chartData drops the first five rows, and selectedMonthIndex must be a valid index
            // into barData.
            setItems(ArrayList((data.chartData?.run {
                listOf(
                    this,
                    UiToolkitR.string.PFM_HH_InNumbers_Generic,
                    MonthlySummaryItem(
                        UiToolkitR.string.PFM_HH_Income,
                        barData[selectedMonthIndex].income,
                        R.drawable.income_dot,
                        selectedMonthIndex,
                        2
                    ),
                    MonthlySummaryItem(
                        UiToolkitR.string.PFM_HH_Expenses,
                        barData[selectedMonthIndex].spending,
                        R.drawable.expenses_dot,
                        selectedMonthIndex,
                        1
                    ),
                    barData[selectedMonthIndex].income.subtract(barData[selectedMonthIndex].spending)
                )
            } ?: emptyList()) + listOfNotNull(data.highlights) +
                    data.transactionData +
                    listOfNotNull(if (data.showAggregationInfo) true else null)))
            // The whole list is replaced with no diffing, so every row is rebound.
            notifyDataSetChanged()
        }
    }

    fun setErrorVisible(visible: Boolean) {
        val currentBinding = binding ?: throw IllegalStateException()
        val errorView = currentBinding.pfmOverTimeErrorView
        errorView.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing the error hides loading and content, and the false arguments keep the calls from
        // recursing back here.
        if (visible) {
            setLoadingVisible(false)
            renderContent(false, null)
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        val currentBinding = binding ?: throw IllegalStateException()
        currentBinding.pfmOverTimeWaitView.setIndicatorVisible(visible)
        // Showing loading hides content and error in the same non-recursive way.
        if (visible) {
            renderContent(false, null)
            setErrorVisible(false)
        }
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * Looks up each required child by hand. id always holds the ID of the lookup in progress, so
     * when one fails the exception below names that view. The binding is stored only after all
     * three are found.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.pfm_over_time, group, false)
        var id = R.id.pfm_list_view
        val listView = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (listView != null) {
            id = R.id.pfm_over_time_error_view
            val errorView = ViewBindings.findChildViewById(view, id) as LinearLayout?
            if (errorView != null) {
                id = R.id.pfm_over_time_wait_view
                val waitView = ViewBindings.findChildViewById(view, id) as NccActivityIndicator?
                if (waitView != null) {
                    // The layout root must be a FrameLayout, or the cast throws.
                    val root = view as FrameLayout
                    val newBinding = CardBodyContent(
                        root,
                        listView,
                        errorView,
                        waitView
                    )
                    EdgeToEdge.setupEdgeToEdge(root, analytics, InsetsPaddingListener(1))
                    binding = newBinding
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Tied to the view lifecycle at RESUMED, so the menu is added while the view is resumed
        // and removed when it drops below that or is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Opens the info screen with its texts, icon and analytics screen ID in the
                // arguments. Returning true consumes the click, and any other item returns false
                // so other providers can handle it.
                if (menuItem.itemId == R.id.insights_info) {
                    val titleBarText = getString(UiToolkitR.string.PFM_HH_OverviewInfo_Titlebar)
                    val titleText = getString(UiToolkitR.string.PFM_HH_OverviewInfo_Title)
                    val bodyText = getString(UiToolkitR.string.PFM_HH_OverviewInfo_Description)
                    val iconResId = R.drawable.ic_overview_light_bulp
                    val infoFragment = InsightsInfoFragment()
                    val args = Bundle()
                    args.putString("extra_title_bar_text", titleBarText)
                    args.putString("extra_title_text", titleText)
                    args.putString("extra_body_text", bodyText)
                    args.putInt("extra_icon_res_id", iconResId)
                    args.putString("extra_analytics_screen_id", "/insights/overview/info")
                    infoFragment.arguments = args
                    FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, infoFragment)
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.insights_info_menu, menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val appBar = requireAppBarViewModel()
        appBar.setSubtitleIds(UiToolkitR.string.PFM_HH_Overview, 0)
        appBar.showBackButton()
        // Each row's runtime class picks its holder, either with a layout through register or with
        // a holder alone through registerProgrammatic. Boolean and Int use javaObjectType because
        // rows in the list are boxed objects, not primitives. Inside apply,
        // this@InsightsOverviewFragment is needed because the receiver is the registry.
        adapter = ItemAdapter(AdapterRegistry().apply {
            register(PfmOverTimeChartData::class.java, R.layout.pfm_over_time_chart, OverTimeChartDelegate::class.java)
            register(Boolean::class.javaObjectType, R.layout.insights_aggregation_info, TextStatusView::class.java)
            registerProgrammatic(Int::class.javaObjectType, HeaderBinder::class.java)
            registerProgrammatic(TinkTransaction::class.java, TransactionViewHolder::class.java)
            register(Unit::class.java, R.layout.pfm_over_time_empty_transactions, PlaceholderDelegate::class.java)
            register(PfmOverTimeShowAllItem::class.java, R.layout.pfm_over_time_show_all, PfmOverTimeShowAllBinder::class.java)
            registerProgrammatic(MonthlySummaryItem::class.java, SummaryItemDelegate::class.java)
            registerProgrammatic(BigDecimal::class.java, LeftFromIncomeItem::class.java)
            registerProgrammatic(PfmOverTimeLatestTransactions::class.java, TransactionsPanelDelegate::class.java)
            registerProgrammatic(PfmPeriodHighlights::class.java, MonthlySummaryItem2::class.java)
            setBinder(PfmOverTimeLatestTransactions::class.java, AccordionBinder(this@InsightsOverviewFragment))
            setBinder(PfmOverTimeChartData::class.java, AdapterItemBinder(this@InsightsOverviewFragment, 1))
            setClickListener(TinkTransaction::class.java, ActionHandler(9, this@InsightsOverviewFragment))
            setClickListener(MonthlySummaryItem::class.java, ViewEventHandler(9, this@InsightsOverviewFragment))
            setClickListener(PfmOverTimeShowAllItem::class.java, CallbackAdapter(11, this@InsightsOverviewFragment))
        })
        // Relies on onCreateView having stored the binding.
        val listView = (binding ?: throw IllegalStateException()).pfmListView
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(listView.context, LinearLayoutManager.VERTICAL, false)
        listView.addItemDecoration(FilteredDividerDecoration(requireContext(), UiToolkitR.drawable.divider_regular) { CallbackHandler(6, this@InsightsOverviewFragment).invoke(it) as Boolean })
        EdgeToEdge.setupEdgeToEdge(listView, analytics, SwitchPaddingInsetsApplier(3))
        // Lets rows scroll under the inset padding applied on the line above.
        listView.clipToPadding = false
        // repeatOnLifecycle cancels collection when the view stops and starts a fresh collection
        // each time it reaches STARTED again.
        TealiumLifecycle.getLifecycleScope(viewLifecycleOwner).launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().stateFlow.collect { state ->
                    when (state) {
                        is OverviewState.Loading -> setLoadingVisible(true)
                        is OverviewState.Error -> setErrorVisible(true)
                        is OverviewState.OverTimeData -> renderContent(true, state)
                    }
                }
            }
        }
        setHeaderContainer(InsightsCategoryHeader(
            requireContext(),
            nb.features.products_common.R.drawable.thc_payments,
            com.cydalia.ncc.R.attr.ncc_appBarText,
            getString(UiToolkitR.string.PFM_HH_Overview)
        ), false)
        requireAppBarViewModel().setActionVisible(true)
    }

    /**
     * Expects a live binding, so calling it twice without a new onCreateView throws
     * IllegalStateException.
     */
    override fun onDestroyView() {
        // Reset the references held by the shared pooled instance
        (PooledEvent.pool.acquire() as PooledEvent).run {
            target = null
            offset = 0.0f
            source = null
            anchor = null
        }
        adapter?.clear()
        adapter = null
        val currentBinding = binding ?: throw IllegalStateException()
        val listView = currentBinding.pfmListView
        // Detaches the adapter and layout manager before the binding reference is dropped, and
        // super runs last.
        listView.adapter = null
        listView.layoutManager = null
        binding = null
        super.onDestroyView()
    }
}

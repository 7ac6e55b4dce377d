/*
 * Runs the home-screen insurance widget. onCreateView inflates the binding and hands a separate
 * shimmer layout to the parent, onViewCreated builds a list adapter keyed by item class and wires
 * the parent's collapse and retry callbacks, and onResume asks the presenter to load. The
 * presenter answers through the show methods, which update the list, the parent title, subtitle
 * and toolbar, and the shared `state` field; the success, error and no-changes paths also report
 * `state` to WidgetLoadStateDispatcher. The bindings exist only between onCreateView and
 * onDestroyView, so the view methods must run inside that window.
 */
package app.actions2

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.features.MicroWebAppsUrlFactory
import app.home.counter.ProductCounterViewHolder
import app.insurance.widget.InsuranceWidgetPresenter
import app.personalization.SettingsEntry
import app.serialization4.Coverage
import app.serialization4.CoverageWithFrequency
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.home.R as HomeResources
import nb.features.home.insurance.R as HomeInsuranceResources
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidget
import nb.features.home.view.BaseMvpFragment
import status2.InsuranceWidgetBinding
import status2.InsuranceSubtlyLoadingBinding as ShimmerBinding
import app.home.content.ProductType
import homescreen.HomeScreenAnalytics
import ui.controls.FilteredDividerDecoration
import ui.items2.AccountDoubleTextItem
import ui.items2.AccountSingleTextItem
import ui.items2.InsuranceProductItem
import presenter.koinScope

internal class InsuranceWidgetFragment :
        BaseMvpFragment<InsuranceWidgetView, InsuranceWidgetPresenter>(),
        InsuranceWidgetView {

    /**
     * Set in onCreateView and nulled in onDestroyView; read through `binding`, which throws
     * outside that window.
     */
    private var _binding: InsuranceWidgetBinding? = null
    /**
     * Backs widgetItems and is emptied when the view is destroyed.
     */
    private val products = arrayListOf<HomeWidget.Item>()
    /**
     * Starts at LOADING and is exposed as expectedChangeMode, so the parent reads whatever the
     * last show or hide method set.
     */
    private var state = HomeWidget.LoadState.LOADING
    /**
     * A shimmer layout inflated without a parent and given to the parent through setShimmer;
     * showLoading resumes it and stopLoading stops it.
     */
    private var shimmerBinding: ShimmerBinding? = null

    private val binding: InsuranceWidgetBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.insuranceList.run {
            layoutManager = LinearLayoutManager(context)
            // The predicate draws a divider under every row but the last. With 3 items it returns
            // true for positions 0 and 1 and false for 2.
            addItemDecoration(FilteredDividerDecoration(requireContext(), R.drawable.divider_regular) { position -> position != (adapter?.itemCount ?: 0) - 1 })

            // The presenter sends an untyped list, so each row's view holder is chosen by the
            // item's class.
            val adapterRegistry = AdapterRegistry().apply {
                registerProgrammatic(Coverage::class.java, AccountSingleTextItem::class.java)
                // A coverage row, like the widget itself, leads to the insurance overview.
                setClickListener(Coverage::class.java, SingleShotBinder { _, _: Coverage -> openDetails() })
                registerProgrammatic(CoverageWithFrequency::class.java, AccountDoubleTextItem::class.java)
                setClickListener(CoverageWithFrequency::class.java, SingleShotBinder { _, _: CoverageWithFrequency -> openDetails() })
                // Plain strings in the list are drawn as header rows.
                register(String::class.java, HomeInsuranceResources.layout.insurance_header_item, InsuranceProductItem::class.java)
                setClickListener(String::class.java, SingleShotBinder { _, _: String -> openDetails() })

                // Product counter rows get a view holder only while this flag is on.
                if (trackingService.isEnabled(FeatureFlag.OVERVIEW_ENHANCED_WIDGETS)) {
                    register(ProductCounterViewHolder.HomeScreenProductCounterItem::class.java, HomeResources.layout.homescreen_product_counter_item, ProductCounterViewHolder::class.java)
                }
            }

            // Both product-showing methods replace this adapter's items wholesale.
            adapter = ItemAdapter(adapterRegistry)
        }

        // Collapse changes stop the loading UI, and retry reloads with onCard = true, as
        // hideLoading does.
        parentCallbacks?.run {
            // The collapse flag is passed as stopLoading's `hide` argument, so reorder visibility
            // follows the collapse state.
            setOnCollapseChange(::stopLoading)
            setOnRetry { loadData(true) }
        }
    }

    override val widgetItems: List<HomeWidget.Item>
        get() = products

    override val expectedChangeMode: HomeWidget.LoadState
        get() = state

    override fun createPresenter(): InsuranceWidgetPresenter {
        // Each of the three constructor dependencies is resolved from koinScope by its inferred
        // type.
        return InsuranceWidgetPresenter(koinScope.get(), koinScope.get(), koinScope.get())
    }

    /**
     * stopLoading clears the subtitle first, so the date set here survives. When updateDate is
     * null, the subtitle stays empty.
     */
    override fun showProducts(productsList: ArrayList<Any>, updateDate: String?) {
        stopLoading(false)
        if (updateDate != null) {
            val description = SpannableString(updateDate)
            // The color span covers the whole date string, from 0 to its length.
            description.setSpan(ForegroundColorSpan(requireContext().getColor(HomeInsuranceResources.color.home_widget_insurance_update_date)), 0, description.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setParentSubtitle(description)
        }
        binding.insuranceList.run {
            (adapter as ItemAdapter).run {
                items = productsList
                // The whole list is rebound because the new list has no diff against the old one.
                notifyDataSetChanged()
            }
        }
        // Puts the list in CONTENT state under the view-and-update title.
        showMessage(R.string.MoneyTab_Insurance_View_And_Update)
        state = HomeWidget.LoadState.SUCCESS
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this@InsuranceWidgetFragment, state)
    }

    override val pickerOptions: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.INSURANCE

    /**
     * Does the same as showProducts but sets the date as a plain subtitle and uses the
     * go-to-overview title.
     */
    override fun showOverviewProducts(productsList: ArrayList<Any>, updateDate: String?) {
        stopLoading(false)
        if (updateDate != null) setParentSubtitle(updateDate)
        binding.insuranceList.run {
            (adapter as ItemAdapter).run {
                items = productsList
                notifyDataSetChanged()
            }
        }
        showMessage(R.string.MoneyTab_Insurance_Go_To_Overview)
        state = HomeWidget.LoadState.SUCCESS
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this@InsuranceWidgetFragment, state)
    }

    override fun showError() {
        stopLoading(false)

        binding.container.setState(LceContainerLayout.ViewState.ERROR)
        // Screen readers hear the error title and subtitle joined with a newline.
        binding.errorIcon.contentDescription = "${getString(R.string.MoneyTab_Insurance_Error_Title)}\n${getString(R.string.MoneyTab_Insurance_Error_Subtitle)}"

        state = HomeWidget.LoadState.ERROR
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this@InsuranceWidgetFragment, state)
    }

    /**
     * Unlike the other state changes, this one is not dispatched to WidgetLoadStateDispatcher.
     */
    override fun showLoading() {
        binding.container.setState(LceContainerLayout.ViewState.LOADING)
        binding.shimmer.resumeAnimation()

        setParentTitle(null)
        // The parent toolbar, the edit button and the parent's shimmer are only touched while a
        // view exists.
        if (view != null) {
            parentCallbacks?.hideEditButton()
            shimmerBinding?.shimmerLayout?.resumeAnimation()
            setParentToolbarVisible(true)
        }

        state = HomeWidget.LoadState.LOADING
    }

    override fun hideLoading() {
        // Resets `state` to LOADING before reloading with onCard = true.
        state = HomeWidget.LoadState.LOADING
        loadData(true)
    }

    /**
     * Sets the title, stops the inline shimmer, shows the list and container in CONTENT state, and
     * hands openDetails to runWhenParentReady.
     */
    private fun showMessage(@StringRes message: Int) {
        setParentTitle(getString(message))
        binding.run {
            shimmer.stop()
            insuranceList.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
            container.setState(LceContainerLayout.ViewState.CONTENT)
            this@InsuranceWidgetFragment.runWhenParentReady { openDetails() }
        }
    }

    /**
     * `hide` sets reorder visibility. showNoChanges and the collapse callback can pass true; the
     * other callers pass false. This method always clears the subtitle, so callers must set theirs
     * afterwards.
     */
    private fun stopLoading(hide: Boolean) {
        if (view != null) {
            shimmerBinding?.shimmerLayout?.stopAnimation()
            setParentToolbarVisible(false)
            setParentSubtitle(null)
            parentCallbacks?.setReorderVisible(hide)
        }
    }

    /**
     * A new ResourceStringProvider is given to the presenter on each call, before loadInsurance.
     * onCard is true from retry, refresh and hideLoading, and false from onResume.
     */
    fun loadData(onCard: Boolean) {
        val stringProvider = ResourceStringProvider(resources)
        presenter.run {
            this.stringProvider = stringProvider
            loadInsurance(onCard)
        }
    }

    /**
     * Rows, headers and the parent-ready hook all end here: the show-all click is tracked, then
     * openWebApp is called on the presenter's view.
     */
    fun openDetails() {
        presenter.run {
            // Opening the insurance overview is the widget's "show all".
            HomeScreenAnalytics.trackShowAllClick(ProductType.INSURANCE)
            view.openWebApp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is created first because the `binding` getter below throws until it is set.
        _binding = InsuranceWidgetBinding.inflate(inflater, container, false)
        parentCallbacks?.setTitle(getString(R.string.MoneyTab_Insurance_Widget_Header))
        // Inflated with a null root and no attach, so the parent decides where the shimmer goes.
        shimmerBinding = ShimmerBinding.bind(layoutInflater.inflate(HomeInsuranceResources.layout.insurance_subtly_loading, null, false)).also {
            parentCallbacks?.setShimmer(it.shimmerLayout)
        }
        return binding.root
    }

    /**
     * Hides both the container and the list and shows the reorder control.
     */
    override fun showNoChanges() {
        binding.container.visibility = View.GONE
        binding.insuranceList.visibility = View.GONE

        stopLoading(true)

        state = HomeWidget.LoadState.NO_CHANGES_EXPECTED
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, state)
    }

    override fun onDestroyView() {
        // Drops the items and both bindings before calling super, so later binding reads throw.
        products.clear()
        shimmerBinding = null
        _binding = null
        super.onDestroyView()
    }

    /** Reloads the insurances, as the parent's retry does. */
    override fun refresh() {
        loadData(true)
    }

    /** The widget shows all insurances, not one item. */
    override fun itemKey(): String? = null

    /** The insurance widget never offers IAV. */
    override fun canShowIav(): Boolean = false

    /**
     * Opens the insurance micro web app in place of the current screen in the activity's fragment
     * manager.
     */
    override fun openWebApp() {
        val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment()
        val args = Bundle()
        args.putString("baseurl", koinScope.get<MicroWebAppsUrlFactory>().baseUrl())
        args.putString("webapp", "nlp-my-risk-insurances")
        // The flag is stored as the string "true", not as a boolean.
        args.putString("reverse_pop_back_stack", "true")
        fragment.arguments = args
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the screen always reloads, with onCard = false.
        loadData(onCard = false)
    }
}

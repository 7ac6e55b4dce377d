package nb.features.home.view

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.actions.CommonActionRunner
import app.actions.LambdaDispatcher
import app.analytics.GuidanceAnalytics
import app.callbacks3.EventCallback
import app.home.content.Address
import app.home.content.HomeScreenGroupViewModel
import app.home.content.ProductType
import app.home.ui.AccordionCollapseCollector
import app.home.ui.AccordionReorderCollector
import app.home.ui.CardIavHomeFragment
import app.home.ui.EmptyGroupMapper
import app.home.ui.GroupTypeMatcher
import app.home.ui.HomeScrollListener
import app.guidance.GuidanceType
import app.personalization.SettingsEntry
import app.transactions.ActionFunction
import app.ui.callbacks.ClickActions
import app.ui.callbacks.DispatchAction2
import com.cydalia.ncc.NccAccordionView
import faq.model.common.uitoolkit.R as UiToolkitResources
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.features.guidance.GuidanceController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * One widget group of the home screen (accounts and cards, loans, investments ...): an accordion
 * with the group's title, subtitle and footer whose content is the group's widgets, added as child
 * fragments. The group reports LOADING until every widget has reported a final load state.
 */
class HomeWidgetGroupFragment : Fragment(), WidgetLoadable {

    /** The views of the group: the accordion is the root. */
    class Binding(@JvmField val root: NccAccordionView) {
        @JvmField
        val accordion: NccAccordionView = root
    }

    /** Set in onCreateView and cleared in onDestroyView. */
    var binding: Binding? = null

    /** Read once from the "extra_type" argument. */
    val widgetGroupType: ProductType by lazy { DispatchAction2(15, this).invoke() as ProductType }

    /** The widgets shown at the top of the group, in order. */
    val primaryWidgets: MutableList<HomeScreenEditView> = ArrayList()

    /** The widgets shown below the primary ones, under their section header. */
    val overviewEnhancedWidgets: MutableMap<Address, List<HomeScreenEditView>> = LinkedHashMap()

    /** Extra content shown below the widgets (the card IAV prompt), if any. */
    var additionalContent: CardIavHomeFragment? = null

    val guidanceController: GuidanceController by inject()
    val guidanceAnalytics: GuidanceAnalytics by inject()
    val config: Lazy<AppVariant> = inject()
    val preferences: SharedPreferences = get()
    val collapseStore: Lazy<HomeScreenGroupViewModel> = activityViewModel()

    /** Called in list order, after the collapse store is updated, each time the accordion toggles. */
    val collapseListeners: MutableList<(Boolean) -> Unit> = ArrayList()

    /** True while the home screen is in widget edit mode: no analytics, no stored state. */
    var isInWidgetEditMode = false
    var guidancePending = false
    var headerTipShown = false

    var scrollView: LockableNestedScrollView? = null
    val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener = HomeScrollListener(this)

    private var widgetLoadListener: WidgetLoadable.WidgetLoadListener? = null
    private var loadState = WidgetLoadable.LoadState.LOADING
    private val widgetStates = HashMap<HomeScreenEditView, HomeWidget.LoadState>()
    private var contentContainerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { contentContainerId = it.getInt(STATE_CONTENT_CONTAINER_ID, contentContainerId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CONTENT_CONTAINER_ID, contentContainerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val accordion = NccAccordionView(requireContext(), preferences, "widget_group_" + widgetGroupType.value)
        accordion.id = View.generateViewId()
        accordion.contentContainer.id = contentContainerId
        binding = Binding(accordion)
        return accordion
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val accordion = requireNotNull(binding).accordion
        accordion.title = args.getCharSequence(EXTRA_TITLE)
        accordion.subtitle = args.getString(EXTRA_SUBTITLE)
        accordion.footer = args.getCharSequence(EXTRA_FOOTER)
        accordion.initiallyCollapsed = args.getBoolean(EXTRA_COLLAPSED)
        accordion.alwaysCollapsed = args.getBoolean(EXTRA_EMPTY)
        if (args.getBoolean(EXTRA_USE_DEFAULT_COLLAPSED_STATE)) {
            accordion.clearCollapseState()
        }
        accordion.onCollapseChangeListener = { collapsed -> EventCallback(2, this, accordion).invoke(collapsed) }
        accordion.onAlwaysCollapsedItemClickListener = { CommonActionRunner(14, this).invoke() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collapseStore.value.widgetGroupsStateFlow.collect(
                    EmptyGroupMapper(AccordionCollapseCollector<Boolean>(this@HomeWidgetGroupFragment), this@HomeWidgetGroupFragment)
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collapseStore.value.widgetGroupsStateFlow.collect(
                    GroupTypeMatcher(AccordionReorderCollector<Boolean>(this@HomeWidgetGroupFragment), this@HomeWidgetGroupFragment)
                )
            }
        }
        if (savedInstanceState == null) {
            showWidgets()
        } else {
            for (widget in childFragmentManager.fragments.filterIsInstance<HomeScreenEditView>()) {
                widgetStates[widget] = HomeWidget.LoadState.LOADING
                widget.clearWidgetLoadedListeners()
                widget.addWidgetLoadedListener { state -> onWidgetLoadStateChanged(widget, state) }
            }
            updateLoadState()
        }
    }

    /**
     * Replaces the child widgets by [primaryWidgets] followed by [overviewEnhancedWidgets] and
     * [additionalContent]. An empty group counts as loaded at once.
     */
    fun showWidgets() {
        val accordion = binding?.accordion ?: return
        val containerId = accordion.contentContainer.id
        val transaction = childFragmentManager.beginTransaction()
        for (fragment in childFragmentManager.fragments) {
            transaction.remove(fragment)
        }
        widgetStates.clear()
        val widgets = primaryWidgets + overviewEnhancedWidgets.values.flatten()
        for (widget in widgets) {
            widgetStates[widget] = HomeWidget.LoadState.LOADING
            widget.clearWidgetLoadedListeners()
            widget.addWidgetLoadedListener { state -> onWidgetLoadStateChanged(widget, state) }
            widget.attachFooterProvider(ClickActions(14, this))
            widget.attachContainer(LambdaDispatcher(14, this))
            scrollView?.let { widget.setScrollView(it) }
            transaction.add(containerId, widget as Fragment)
        }
        additionalContent?.let { transaction.add(containerId, it) }
        transaction.commit()
        updateLoadState()
    }

    private fun onWidgetLoadStateChanged(widget: HomeScreenEditView, state: HomeWidget.LoadState) {
        widgetStates[widget] = state
        updateLoadState()
    }

    private fun updateLoadState() {
        val states = widgetStates.values
        val newState = when {
            states.any { it == HomeWidget.LoadState.LOADING } -> WidgetLoadable.LoadState.LOADING
            states.any { it == HomeWidget.LoadState.ERROR } -> WidgetLoadable.LoadState.ERROR
            else -> WidgetLoadable.LoadState.LOADED
        }
        if (newState != loadState) {
            loadState = newState
            widgetLoadListener?.onWidgetLoadStateChanged(newState)
        }
    }

    /** True when the group's sections hold at least one loan application widget. */
    fun hasLoanApplications(): Boolean =
        overviewEnhancedWidgets.values.flatten().any { it.pickerOptions == SettingsEntry.WidgetType.LOAN_APPLICATION }

    /** Listens to [scrollView] so the group can react once it scrolls into view. */
    fun attachScrollView(scrollView: LockableNestedScrollView) {
        this.scrollView = scrollView
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Shows the enhanced-widgets tip on the group, once: after a short wait (the scroll has just
     * been stopped), unless it was already marked as shown or the view is gone. Dismissing the tip
     * marks it as shown (ActionFunction's guidance arm).
     */
    suspend fun CommonStatement2() {
        delay(300)
        if (GuidanceController.wasShown(GuidanceType.ENHANCED_WIDGETS_GUIDANCE, preferences)) return
        val anchor = binding?.root ?: return
        guidancePending = true
        guidanceAnalytics.show(
            requireActivity(),
            getString(UiToolkitResources.string.Guidance_MoneyTab_Customise),
            anchor
        ) {
            ActionFunction(7, this).invoke()
        }
    }

    override fun getLoadState(): WidgetLoadable.LoadState = loadState

    override fun setWidgetLoadListener(listener: WidgetLoadable.WidgetLoadListener?) {
        widgetLoadListener = listener
    }

    override fun hideLoading() {
        for (widget in primaryWidgets + overviewEnhancedWidgets.values.flatten()) {
            if ((widget as Fragment).isAdded) {
                widget.hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        scrollView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        binding = null
        super.onDestroyView()
    }

    companion object Factory {
        const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_SUBTITLE = "extra_subtitle"
        private const val EXTRA_FOOTER = "extra_footer"
        private const val EXTRA_COLLAPSED = "extra_collapsed"
        private const val EXTRA_EMPTY = "extra_empty"
        private const val EXTRA_USE_DEFAULT_COLLAPSED_STATE = "extra_use_default_collapsed_state"
        private const val STATE_CONTENT_CONTAINER_ID = "state_content_container_id"

        /**
         * The widgets are handed over directly, since they are fragment instances; the other
         * values go into the arguments.
         */
        @JvmStatic
        fun newInstance(
            widgetGroupType: ProductType,
            title: CharSequence?,
            subtitle: String?,
            footer: CharSequence?,
            primaryContent: List<HomeScreenEditView>,
            sectionedContent: Map<Address, List<HomeScreenEditView>>,
            isCollapsed: Boolean,
            isEmpty: Boolean,
            useDefaultCollapsedState: Boolean,
        ): HomeWidgetGroupFragment = HomeWidgetGroupFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_TYPE, widgetGroupType)
                putCharSequence(EXTRA_TITLE, title)
                putString(EXTRA_SUBTITLE, subtitle)
                putCharSequence(EXTRA_FOOTER, footer)
                putBoolean(EXTRA_COLLAPSED, isCollapsed)
                putBoolean(EXTRA_EMPTY, isEmpty)
                putBoolean(EXTRA_USE_DEFAULT_COLLAPSED_STATE, useDefaultCollapsedState)
            }
            primaryWidgets.addAll(primaryContent)
            overviewEnhancedWidgets.putAll(sectionedContent)
        }
    }
}

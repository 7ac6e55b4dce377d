/*
 * Builds and drives the support screen. onCreateView inflates and binds the layout, sets up the
 * FAQ accordion and adds the communication widgets. onViewCreated installs the header, menu
 * provider, pull-to-refresh and disturbance banners, then shows cached FAQ topics or asks the
 * presenter to load them. The presenter's callbacks (showLoading, showTopics, showNoResults) swap
 * the accordion's content. showTopics and showNoResults mark the content as loaded and call
 * scrollToMeetingsIfReady, which scrolls only once four loading flags are all true. The binding
 * exists only between onCreateView and onDestroyView, and requireBinding fails outside that
 * window.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.support.view

import app.actions.ActionCallback
import app.actions.ActionDispatcher
import app.actions.CallbackInvoker
import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.renderer.DisturbanceBanners
import app.ui.renderer.ListRenderer
import app.fragment.HeaderOverlapFragment
import app.payment.list.PaymentActionFunction
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.R as NccR
import contracts.ResultContract
import presenter.Injector
import app.dispatch4.UiActionRunnable
import app.product.onSupportDocumentsResult
import app.dispatch.PackHandler
import app.error.logging.CallbackAction
import app.common.features.Feature
import app.common.features.FeatureFlags
import app.ui.padding2.applyEdgeToEdge
import listeners.VisibilityForwarder
import app.welleza.summary.FragmentActionCallback
import app.navigation.CallbackDispatcher
import faq.model.FaqCategory
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.navigateTo
import nb.features.support.R
import nccbinding.NccErrorBinding
import org.koin.android.ext.android.getKoinScope
import app.transactions3.InsetsPaddingFunction
import app.support.FaqSearchPresenter
import app.support.MeetingsListConsumer
import app.support.MessagesPresenter
import app.support.ScheduledMeetingPresenter
import app.callbacks.MultiCallback
import app.callbacks3.ThunkDispatcher
import app.flow2.Navigator
import app.ui.callbacks.FragmentCallbackLambda
import scroll.ScrollToMeetingsRunnable
import app.cydalia.internal.AttachListener
import app.cydalia.internal.CaseActivityResultListener
import app.cydalia.internal.CaseFunction0
import app.cydalia.internal.CaseFunction1
import app.cydalia.internal.CaseFunction1FaqCategory
import app.cydalia.internal.FaqSubcategoriesFragment
import app.cydalia.internal.MeetingAttachListener
import app.cydalia.internal.SupportHeaderWithSearch
import app.cydalia.internal.SupportModuleInit
import app.cydalia.internal.SupportScreen
import app.cydalia.internal.SupportSearchMenuProvider
import toolbar.requireToolbar
import app.ui6.DebouncedClickListener
import app.ui6.TabItem
import app.ui6.ViewClickBinder
import app.account.DispatchedCallback
import widgets.WidgetVisibilityCallback

internal class SupportFragment : HeaderOverlapFragment<SupportScreen, FaqSearchPresenter>(), SupportScreen, ScreenInfo, ListRenderer {

    /**
     * Non-null only from onCreateView until onDestroyView; requireBinding throws
     * IllegalArgumentException while it is null.
     */
    internal var binding: SupportBinding? = null

    /**
     * scrollToMeetingsIfReady acts only when this flag and the three loaded flags below are all
     * true.
     */
    var viewCreated = false
    /**
     * A scroll also needs the "support-scroll-to-meetings" argument, so this flag alone does not
     * trigger one.
     */
    var scrollToMeetings = false
    var contentLoaded = false
    var meetingsLoaded = false
    var advisorsLoaded = false
    var headerView: SupportHeaderWithSearch? = null
    var menuItem: MenuItem? = null
    val widgetDelegate = DisturbanceBanners()

    /**
     * Resolved from the Koin scope when the fragment instance is constructed, so the scope must
     * already hold an AppVariant.
     */
    val variant: AppVariant = getKoinScope().get()

    val preferences: SharedPreferences = getKoinScope().get()

    /**
     * Lazy, so the adapter is created on first use in showTopics; the same instance is then
     * reattached to each new RecyclerView.
     */
    val categoriesAdapter: Lazy<ItemAdapter> = lazy { ActionDispatcher(6, this).invoke() as ItemAdapter }

    /**
     * AndroidX requires result launchers to be registered before the fragment is created, which a
     * field initializer satisfies.
     */
    val activityLauncher = registerForActivityResult(ResultContract(),
            CaseActivityResultListener(this, 0))

    /**
     * Runs after onCreateView, so requireBinding is safe here; it finishes by showing cached
     * topics or starting a load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView = SupportHeaderWithSearch(
                requireContext(),
                getString(UiToolkitR.string.G_Household_Support_Mobile),
                CallbackInvoker(6, this)
        ).apply {
            // The collapse listener is attached before the header is handed to setHeaderContainer.
            setCollapseListener(CallbackDispatcher(3, this@SupportFragment))
        }.also {
            setHeaderContainer(it, false)
        }
        // Bound to viewLifecycleOwner with RESUMED, so the menu is shown only while resumed and is
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(SupportSearchMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED)

        arguments?.let {
            // The back button is shown only when the argument is explicitly true; a missing
            // argument counts as false.
            if (it.getBoolean("show-back-button", false))
                requireToolbar().showBackButton()
        }

        requireBinding().supportRefresh.setOnRefreshListener(MultiCallback(2, this))
        // Refresh padding follows the system insets through a helper taken from the Koin scope.
        requireBinding().supportRefresh.applyEdgeToEdge(getKoinScope().get(), InsetsPaddingFunction(1))

        arguments?.let {
            if (it.getBoolean("support_notify_bottom_bar", false)) {
                // Posted to the view's queue, so it runs after the current layout pass rather than
                // during view creation.
                view.post(UiActionRunnable(2, this))
            }
        }

        // These features are passed to renderList to filter which banners appear.
        val features = listOf(Feature.CHAT, Feature.MEETINGS,
                Feature.MESSAGES, Feature.CONTACT_US_TAB)

        // Banners for the "/customer-support" path are drawn into the disturbance container
        // through the delegate.
        renderList(this, "/customer-support", requireBinding().disturbanceContainer, features, includeTicks = false, excludeTicksForAdded = true, wideCountTitles = false)

        val faqPresenter = presenter as FaqSearchPresenter
        // Topics the presenter already holds (for example after the view is recreated) are shown
        // without reloading; otherwise a load is started.
        faqPresenter.topics?.also {
            (faqPresenter.view as SupportScreen).showTopics(it)
        } ?: faqPresenter.loadFaqTopics()
    }

    /**
     * Two dependencies come from the Koin scope, and the variant is passed in between them.
     */
    override fun createPresenter(): FaqSearchPresenter = FaqSearchPresenter(
        getKoinScope().get(),
        variant,
        getKoinScope().get()
    )

    override fun getText2(): CharSequence = getString(UiToolkitR.string.G_Household_Support_Mobile)

    /**
     * The same path string is passed to renderList and to the chat widget.
     */
    override fun getCategory() = "/customer-support"

    override fun getUrl(): String? = null

    /**
     * Replaces the accordion content with a grid of topic categories, adding a show-all button
     * when more are available than are listed.
     */
    override fun showTopics(faqTopCategories: List<FaqCategory>) {
        with(requireBinding().faqAccordion) {
            // The shared adapter is detached from the old RecyclerView before it is removed, so
            // one adapter is never attached to two lists.
            detachCategoriesAdapter()
            contentContainer.removeAllViews()
            contentContainer.addView(RecyclerView(context, null).apply {
                // In portrait the grid has one column, and in landscape it has two.
                val spans = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2
                layoutManager = GridLayoutManager(context, spans)
                layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                )
                setPadding(
                        resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small),
                        resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small),
                        resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small),
                        0
                )

                adapter = categoriesAdapter.value
            })

            CaseFunction1FaqCategory(0).let { listener -> onCollapseChangeListener = { listener(it) } }

            val appVariant = variant

            // For example, six topics with type 1 add the button and list four; six topics with
            // type 2 list all six and get bottom padding instead.
            if (faqTopCategories.size > 4) {
                if (appVariant.type != 2) {
                    contentContainer.addView(NccButton(context, 1241892332, true).apply {
                        text = getString(UiToolkitR.string.MySupport_FAQ_ShowAllTopics_Action)
                        // The click handler receives the full topic list, not just the four shown.
                        ViewClickBinder.bind(this, CallbackAction(1, faqTopCategories, this@SupportFragment))
                    })
                } else {
                    contentContainer.setPadding(
                            0,
                            0,
                            0,
                            resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small)
                    )
                }
            } else {
                contentContainer.setPadding(
                        0,
                        0,
                        0,
                        resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small)
                )
            }

            // Only the first four topics are listed unless the variant type is 2
            ((categoriesAdapter.value) as ItemAdapter).setItems(when (appVariant.type) {
                2 -> faqTopCategories
                else -> faqTopCategories.take(4)
            })
            (categoriesAdapter.value as ItemAdapter).notifyDataSetChanged()
        }
        // An empty or short topic list still counts as loaded here.
        contentLoaded = true
        scrollToMeetingsIfReady()
    }

    /**
     * The accordion spinner is not touched here; it is replaced when showTopics or showNoResults
     * swaps the content.
     */
    override fun hideLoading() {
        requireBinding().communicationWidgets.releaseCallWidget()
    }

    /**
     * A failure also sets contentLoaded, so a load error does not block the scroll to meetings.
     */
    override fun showNoResults() {
        with(requireBinding().faqAccordion) {
            detachCategoriesAdapter()
            contentContainer.removeAllViews()
            val errorText = getString(UiToolkitR.string.error_general)
            val retryText = getString(UiToolkitR.string.G_Retry)
            contentContainer.addView(NccError(context, errorText).apply {
                retryLabel = retryText
                setAnimationSource(0)
                val retry = ThunkDispatcher(1, this@SupportFragment)
                // Retry is wrapped in a debounced listener, so rapid taps do not start repeated
                // reloads.
                setRetryOnClickListener(DebouncedClickListener { retry() })
            })
        }
        contentLoaded = true
        scrollToMeetingsIfReady()
    }

    /**
     * contentLoaded is not reset here, so after a reload the scroll check may still pass on the
     * old value.
     */
    override fun showLoading() {
        with(requireBinding().faqAccordion) {
            detachCategoriesAdapter()
            contentContainer.removeAllViews()
            contentContainer.addView(NccActivityIndicator(context, null))
        }
    }

    /**
     * Requests the advisor list with the given flag and subscribes immediately if the meetings
     * card is attached; otherwise the request is deferred to an attach listener.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        requireBinding().scheduledMeetings.apply {
            if (isAttachedToWindow) {
                val presenter = presenter as ScheduledMeetingPresenter
                val single = presenter.meetingService.getAdvisorList(enabled)
                // The subscription is added to the presenter's disposables, so it is cleared
                // together with them.
                presenter.disposables.add(single.subscribe(MeetingsListConsumer(presenter), PackHandler(2, presenter)))
            } else {
                addOnAttachStateChangeListener(MeetingAttachListener(this, this, enabled))
            }
        }
    }

    /**
     * The subcategory screen reads its category from these two argument keys.
     */
    override fun openFaqSubcategories(topCategoryId: String, topCategoryName: String) {
        val fragment: Fragment = FaqSubcategoriesFragment()
        fragment.arguments = Bundle().apply {
            putString("extra_top_category_id", topCategoryId)
            putString("extra_top_category_name", topCategoryName)
        }
        navigateTo(parentFragmentManager, fragment)
    }

    /**
     * Inflates the layout, binds it by hand and adds the widgets in order. The order of the
     * addView calls sets their order on screen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.support_fragment, container, false)

        // Look up the layout's views; the first missing one is reported by its resource name
        var missingId = R.id.faq_top_categories_accordion
        var newBinding: SupportBinding? = null
        val faqAccordion = ViewBindings.findChildViewById<NccAccordionView>(root, missingId)
        if (faqAccordion != null) {
            missingId = R.id.support_communication_widgets
            val communicationWidgets = ViewBindings.findChildViewById<SupportCommunicationWidgets>(root, missingId)
            if (communicationWidgets != null) {
                missingId = R.id.support_container
                if (ViewBindings.findChildViewById<LinearLayout>(root, missingId) != null) {
                    missingId = R.id.support_disturbance_messages_container
                    val disturbanceContainer = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                    if (disturbanceContainer != null) {
                        // The root itself must be the SwipeRefreshLayout, and the cast throws if
                        // it is not; it fills both the root and refresh slots of the binding.
                        val refreshLayout = root as SwipeRefreshLayout
                        missingId = R.id.support_scheduled_meetings_card
                        val scheduledMeetings = ViewBindings.findChildViewById<SupportScheduledMeetings>(root, missingId)
                        if (scheduledMeetings != null) {
                            missingId = R.id.support_scroll_view
                            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, missingId)
                            if (scrollView != null) {
                                newBinding = SupportBinding(refreshLayout, faqAccordion, communicationWidgets,
                                        disturbanceContainer, refreshLayout, scheduledMeetings, scrollView)
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the last ID looked up, so the message names the first absent
        // view; for example, a missing widgets view reports support_communication_widgets.
        binding = newBinding ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId))

        with(requireBinding().faqAccordion) {
            title = getString(UiToolkitR.string.MySupport_Faq_MainCategoriesTitle)
            initiallyCollapsed = false
            collapsible = true
            setFooterEnabled(false)
            hideEmptyFooter = true
            canAdjustMargins = false
            // The accordion is given the shared preferences taken from the Koin scope.
            sharedPreferences = preferences
        }

        with(requireBinding()) {
            // A missing entrance ID becomes an empty string.
            val entranceId = arguments?.getString("chatEntranceId") ?: ""
            communicationWidgets.apply widgets@{
                addChatWidget("/customer-support", entranceId, PaymentActionFunction(1, this@SupportFragment))
                // If the accordion is null, the messages widget is never added, and
                // hideSearchField later finds nothing.
                accordion?.contentContainer?.also { container ->
                    container.addView(createSeparator(R.id.messages_overview_widget_separator))

                    container.addView(SupportMessages(context).apply {
                        // A temporary listener is set so initView runs with one in place; it is
                        // replaced after initView and the ID are set.
                        visibilityListener = { SupportModuleInit(0)(it) }
                        initView()
                        this.id = R.id.messages_overview_widget
                        visibilityListener = VisibilityForwarder(1, CaseFunction1(0, this@widgets))
                    })
                }

                val appVariant = variant

                // With version 0, types 1 and 2 show the widget; with any other version, types 1
                // and 3 do. For example, type 2 on version 1 gives false.
                val showSendDocuments = if (appVariant.version() == 0) {
                    (appVariant.type == 1 ||
                            (appVariant.type == 2))
                } else {
                    (appVariant.type == 1 ||
                            (appVariant.type == 3))
                }
                if (showSendDocuments) {
                    accordion?.contentContainer?.also { container ->
                        container.addView(createSeparator(R.id.send_documents_widget_separator)
                        )
                        container.addView(SupportSendDocuments(context).apply {
                            // The same pattern as the messages widget: a temporary callback during
                            // addSendDocumentsItem, replaced once the ID is set.
                            onAttachCallback = onSupportDocumentsResult
                            addSendDocumentsItem()
                            this.id = R.id.send_documents_widget
                            onAttachCallback = DispatchedCallback(4, WidgetVisibilityCallback(3, this@widgets))
                        })
                    }
                }

                addCallWidget()

                // The book-meeting widget is left out only for type 2 with version 1.
                if (!(appVariant.type == 2 &&
                                appVariant.version() == 1)) {
                    addBookMeetingWidget(FragmentActionCallback(4, this@SupportFragment))
                }

                val personalAdvisorsFetchedListener = ActionCallback(3, this@SupportFragment);

                accordion?.contentContainer?.also { container ->
                    container.addView(SupportPersonalAdvisor(context).apply {
                        this.id = R.id.personal_advisors_widget
                        // The advisor-fetched listener wraps a callback bound to this fragment.
                        setPersonalAdvisorsFetchedListener { CaseFunction0(0, personalAdvisorsFetchedListener)() }
                    })
                }
            }
        }

        requireBinding().scheduledMeetings.apply {
            // Meeting results are reported back to this fragment through a callback lambda.
            setScheduledMeetingsFoundListener { FragmentCallbackLambda(3, this@SupportFragment)(it) }
        }

        return requireBinding().root
    }

    /**
     * Waits for all four flags. The first time they all hold, the argument is removed whether or
     * not a scroll happened, so later calls never scroll again.
     */
    fun scrollToMeetingsIfReady() {
        // Scrolling waits until every section has finished loading
        if (viewCreated && contentLoaded && meetingsLoaded && advisorsLoaded) {
            if (scrollToMeetings && arguments?.getBoolean("support-scroll-to-meetings", false) == true) {
                // Delayed by 500 ms on the scroll view, so the scroll runs after the loaded
                // sections have had time to lay out.
                binding?.scrollView?.postDelayed(ScrollToMeetingsRunnable(1, this), 500)
            }
            arguments?.remove("support-scroll-to-meetings")
        }
    }

    override fun onDestroyView() {
        // Must run before binding is cleared, because detachCategoriesAdapter reads the container
        // through binding.
        detachCategoriesAdapter()
        binding = null
        headerView = null
        super.onDestroyView()
    }

    /**
     * Returns silently if there is no binding or container, and clears the adapter of every
     * RecyclerView child so the lazy adapter drops the old views.
     */
    private fun detachCategoriesAdapter() {
        val container = binding?.faqAccordion?.contentContainer ?: return
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? RecyclerView)?.adapter = null
        }
    }

    override fun onResume() {
        // Calls go through the presenter's view in this order: release the call widget, refresh
        // the message count, request advisors, then reset the chat widget.
        super.onResume()

        // firstLoad is read before it is cleared below. Only the first resume for this presenter
        // passes true to setSearchEnabled, which hands it to getAdvisorList (a forced reload).
        val faqPresenter = presenter as FaqSearchPresenter
        (faqPresenter.view as SupportScreen).hideLoading()
        (faqPresenter.view as SupportScreen).hideSearchField()
        (faqPresenter.view as SupportScreen).setSearchEnabled(faqPresenter.firstLoad)
        (faqPresenter.view as SupportScreen).showSearchField()
        faqPresenter.firstLoad = false
    }

    override fun showSearchField() {
        // Resets the chat widget on each resume, after the advisor request has started.
        requireBinding().communicationWidgets.resetChatWidget()
    }

    /**
     * Reloads the unread message count at once if the messages widget is attached, or when it
     * attaches; nothing happens if the widget is absent.
     */
    override fun hideSearchField() {
        requireBinding().communicationWidgets.accordion?.contentContainer?.also {
            it.findViewById<SupportMessages?>(R.id.messages_overview_widget)
                    ?.also { messagesWidget ->
                        if (messagesWidget.isAttachedToWindow) {
                            (messagesWidget.presenter as MessagesPresenter).loadMessageCount()
                        } else {
                            messagesWidget.addOnAttachStateChangeListener(AttachListener(messagesWidget, messagesWidget))
                        }
                    }
        }
    }

    fun openHelpSearch() {
        // The interaction is tracked before the search screen opens.
        Analytics.trackInteraction("start-help-search", InteractionEvent.ComponentType.OTHER, null)

        Injector.get(Navigator::class.java).show(requireActivity(), true)
    }

    /**
     * All banner rendering is delegated to the shared DisturbanceBanners instance.
     */
    override fun renderList(fragment: Fragment, screenPath: String, target: LinearLayout?,
                            features: List<*>?, includeTicks: Boolean,
                            excludeTicksForAdded: Boolean, wideCountTitles: Boolean) {
        widgetDelegate.renderList(fragment, screenPath, target, features, includeTicks,
                excludeTicksForAdded, wideCountTitles)
    }

    internal fun requireBinding(): SupportBinding {
        // Throws IllegalArgumentException if it is called before onCreateView or after
        // onDestroyView.
        return requireNotNull(binding)
    }

    /**
     * Accepts every feature set, so this tab is never filtered out; order() places it with value
     * 3.
     */
    class FeatureFilter : TabItem {
        override fun accept(features: FeatureFlags): Boolean = true

        override fun order(): Int = 3
    }
}

/*
 * Shows the notification center: a list of notifications paged from NotificationCenterViewModel,
 * drawn either by a Compose screen when the UI renewal flag is on or by a RecyclerView adapter
 * otherwise, with a click on any row leading to the app screen matching its type. onCreateView
 * inflates the binding and builds the adapter; onViewCreated then wires the shared app bar, both
 * list paths, the paging listener, the refresh triggers, the offer load and the collectors. Clicks
 * from both lists meet in onNotificationClicked, which marks the item read, logs analytics,
 * navigates and redraws the row. As OfferCtaView, the fragment turns offer CTAs into activity
 * navigation or app bar tab switches. The binding, lm and scrollListener belong to one view, while
 * work launched in viewModelScope outlives it.
 */
package app.notifications3

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.ui6.FragmentType
import catalog.ProductCategory
import app.common.features.FeatureFlags
import app.config.ConsentStore
import app.display.CtaCategoryRef
import app.display.Displayable
import app.display.AdditionalParameters
import app.offers.UrlOpener
import app.menu2.NavbarAction
import services.ServiceFactory
import app.navigation2.OfferCtaPresenter.OfferCtaView
import app.navigation2.callPhoneNumber
import app.navigation2.showAccountsAndCards
import app.navigation2.openEditContactInfo
import app.navigation2.openOfferWithSavingsSso
import app.navigation2.showInfoDialog
import app.navigation2.startFlowCoordinator
import app.altetec.AnalyticsTracker
import app.navigation2.showVariantDialog
import app.navigation2.openWebApp
import app.navigation2.openIncomingEInvoices
import app.navigation2.showWebAppFragment
import app.navigation2.showLoansFragmentSafely
import app.navigation2.showLoans
import app.navigation2.openLinkedOfferFragment
import app.navigation2.openOfferPage
import app.navigation2.openOtherBankPayment
import app.navigation2.openProduct
import app.navigation2.openProductCategory
import app.navigation2.openWebPage
import app.navigation2.openSwishSettings
import app.notice.showUnavailableNotice
import notificationcenter.TextResourceBinder as ListEndViewHolder
import app.ui.adapter.LoadingItem
import app.ui.adapter.LoadingViewHolder
import notificationcenter.NotificationItemBinder as NotificationViewHolder
import notifications3.NotificationItem
import notifications3.NotificationType
import app.notifications4.NotificationCenterViewModel
import app.flow.OfferNotificationItemsResponse
import app.flow.OffersFlowUseCase
import app.common.flow.awaitFirstResult
import usecase.getDataOrNull
import org.koin.android.ext.android.getKoin
import app.otherbanks.OtherBanksLauncher
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import adapter.registry.adapterRegistryOf
import app.ui.insets.announce
import app.ui.padding2.applyEdgeToEdge
import app.clipboard.ClipboardHelper
import ui.controls.FilteredDividerDecoration
import ui.controls.LoadMoreScrollListener
import ui.controls.ClickListenerLifecycleObserver as MenuActionItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.Feature
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import faq.model.common.uitoolkit.pushFragment
import nb.features.home.R
import nb.features.home.databinding.NotificationCenterBinding
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import nb.features.payment.overview.view.UpcomingPaymentsFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.products_common.R as ProductsCommonR

/**
 * It implements OfferCtaView, and it passes itself to the view model's openOfferListener so offer
 * CTAs come back to the open* overrides below; as ScreenInfo it reports its screen category for
 * analytics.
 */
class NotificationCenterFragment : Fragment(), OfferCtaView, ScreenInfo {
    /**
     * The fixed path is all that identifies this screen, since getUrl and getText2 both return
     * null.
     */
    override fun getCategory(): String? =
        "/notification-center"

    override fun getUrl(): String? =
        null

    override fun getText2(): CharSequence? =
        null

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: NotificationCenterBinding? = null

    /**
     * requireNotNull turns a late use after onDestroyView, such as a coroutine or click touching
     * the view, into an IllegalArgumentException rather than a silent null.
     */
    internal val binding
        get() = requireNotNull(_binding)

    /**
     * Created in onViewCreated only after lm is assigned; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollListener: PaginationScrollListener

    /** The list's paging listener (RepeatOnStartedCoroutine clears its loading / has-more flags). */
    internal val loadMoreListener: LoadMoreScrollListener
        get() = scrollListener

    /**
     * Assigned inside the also-block that sets the RecyclerView's layout manager, so the
     * pagination listener watches the same manager that lays out the list.
     */
    private lateinit var lm: LinearLayoutManager

    /**
     * Set only when the renewal flag is on and the view model has menu items at view creation, and
     * null otherwise; its visibility lambda re-reads menuItems each time it is asked.
     */
    internal var moreMenu: NavbarAction? = null

    /**
     * Activity-scoped, so the title, toolbar and tab switches made here act on the host's app bar,
     * which other screens share.
     */
    private val appBarViewModel: AppBarViewModel by activityViewModel()

    internal val viewModel: NotificationCenterViewModel by viewModel()

    /**
     * These Koin lookups run when the fragment object is constructed, so each type must already be
     * registered before the fragment is created.
     */
    private val offerFeatureToggle: RemoteConfig = get()
    internal val featureToggles: FeatureFlags = get()
    private val appConfig: AppVariant = get()
    private val helpNavigator: ConsentStore = get()
    private val monthlySummaryNavigator: ServiceFactory = get()

    /**
     * The safe cast yields null when no adapter or a different type is set, but reading it after
     * onDestroyView still throws through binding.
     */
    internal val notificationsAdapter: NbRecyclerAdapter?
        get() =
            binding.notificationsRecyclerView.adapter as? NbRecyclerAdapter

    override fun openAccountsCards() {
        requireActivity().showAccountsAndCards()
    }

    override fun openBookAMeeting() {
        requireActivity().showInfoDialog()
    }

    override fun openEInvoice() {
        requireActivity().showVariantDialog()
    }

    override fun openNova() {
        requireActivity().openIncomingEInvoices()
    }

    override fun openExternalUrl(url: String) {
        try {
            UrlOpener.openUrl(requireActivity(), url, null)
        } catch (e: ActivityNotFoundException) {
            // No app can handle the link; nothing to open
        }
    }

    override fun openActivity(intentToBeUsed: Class<*>) {
        requireActivity().openEditContactInfo(intentToBeUsed)
    }

    override fun openCreateBudget() {
        requireActivity().startFlowCoordinator()
    }

    /**
     * AnalyticsTracker is resolved from Koin on each call, and the support screen opens on the
     * activity's fragment manager.
     */
    override fun openDashboard() {
        get<AnalyticsTracker>().openSupportFragment(requireActivity().supportFragmentManager, false)
    }

    override fun openCategory(productCategory: ProductCategory) {
        requireActivity().openProductCategory(productCategory)
    }

    override fun openNativeView(
        fragmentClass: Class<out Fragment>,
        internalLink: CtaCategoryRef,
        offer: Displayable,
    ) {
        // The empty trailing lambda means nothing extra runs after the linked offer screen opens
        // from here.
        requireActivity().openLinkedOfferFragment(fragmentClass, internalLink, offer) {}
    }

    override fun openProduct(productId: String) {
        requireActivity().openProduct(productId)
    }

    override fun openLoansOverview() {
        requireActivity().showLoans()
    }

    override fun openLoanConversion() {
        requireActivity().showLoansFragmentSafely {}
    }

    override fun openNativeProductStore(url: String) {
        requireActivity().openWebPage(url)
    }

    override fun openInAppWebView(url: String) {
        requireActivity().openWebApp(url)
    }

    override fun openInternalUrl(url: String) {
        requireActivity().showWebAppFragment(url)
    }

    override fun openOffer(offer: Displayable) {
        requireActivity().openOfferPage(offer, featureToggles, false)
    }

    override fun openFlow(intentToBeUsed: Class<*>, one2OneOffer: Displayable) {
        requireActivity().openOfferWithSavingsSso(intentToBeUsed, one2OneOffer, false)
    }

    /**
     * OtherBanksLauncher is resolved only when this CTA fires, not at construction like the fields
     * above.
     */
    override fun openOtherBanks() {
        get<OtherBanksLauncher>().show(requireActivity().supportFragmentManager, true)
    }

    override fun openPis() {
        requireActivity().openOtherBankPayment(featureToggles)
    }

    override fun openProfile() {
        // Switches a tab in the shared app bar instead of pushing a fragment; openInsights does
        // the same with a different index.
        appBarViewModel.switchTo(4)
    }

    override fun dialNumber(phoneNumber: String) {
        requireActivity().callPhoneNumber(phoneNumber)
    }

    /**
     * An unrecognized CTA is ignored, with no navigation and no feedback.
     */
    override fun onUnknownCta() {
    }

    override fun openSwishSettings() {
        requireActivity().openSwishSettings()
    }

    override fun openInsights() {
        appBarViewModel.switchTo(1)
    }

    /**
     * Everything here relies on _binding from onCreateView, and lm must be assigned before the
     * PaginationScrollListener is built further down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyEdgeToEdge(featureToggles)

        // Reads the screen title aloud to accessibility services as the screen appears.
        view.announce(getString(UiToolkitR.string.G_Household_Notifications_Mobile))

        appBarViewModel.apply {
            reset()
            setTitle(getString(UiToolkitR.string.G_Household_Notifications_Mobile))
            setupToolbar()
        }

        binding.apply {
            // With the flag on, Compose renders the list and the RecyclerView is hidden; with it
            // off, the Compose list is hidden instead. The RecyclerView is configured below in
            // both cases.
            if (featureToggles.isEnabled(Feature.NOTIFICATION_CENTRE_UI_RENEWAL)) {
                notificationsComposeView.setContent {
                    // collectAsState recomposes the screen whenever viewModel.items emits;
                    // handleAction also receives the whole current list along with the item.
                    val notificationItems by viewModel.items.collectAsState()

                    NotificationCenterScreen(
                        notificationItems,
                        { item -> onNotificationClicked(item) },
                        { item -> viewModel.dismiss(item) },
                        { item -> viewModel.handleAction(item, notificationItems) },
                    )
                }
                // Because swipeRefresh.isEnabled is set inside this composition, it is applied
                // again on every recomposition that a change in loading triggers.
                notificationsMoreMenuComposeView.setContent {
                    val isLoading by viewModel.loading.collectAsState()

                    // Pull-to-refresh is disabled while loading
                    binding.swipeRefresh.isEnabled = !isLoading

                    ItemsBottomSheet(
                        isLoading,
                        viewModel.menuItems,
                        { item -> viewModel.onMenuItemClicked(item) },
                    )
                }
                notificationsRecyclerView.isVisible = false

                // Retry on the error view calls the same viewModel.refresh as pull-to-refresh.
                binding.notificationError.retryLabel = getString(UiToolkitR.string.G_Retry)
                binding.notificationError.setRetryOnClickListener { viewModel.refresh() }

                // The menu provider is tied to viewLifecycleOwner and is active from STARTED, so
                // it goes away with this view; it and the More action exist only if menu items
                // were present at view creation.
                if (featureToggles.isEnabled(Feature.NOTIFICATION_CENTRE_UI_RENEWAL) && viewModel.menuItems.isNotEmpty()) {
                    requireActivity().addMenuProvider(
                        HomeMenuProvider(this@NotificationCenterFragment),
                        viewLifecycleOwner,
                        Lifecycle.State.STARTED
                    )
                    val moreItem = MenuActionItem(
                        R.drawable.notification_more,
                        UiToolkitR.string.G_More,
                        UiToolkitR.string.G_More,
                        viewLifecycleOwner.lifecycle,
                        { viewModel.openMoreMenu() }
                    )
                    // The More action opens the view model's more menu, and its lifecycle is this
                    // view's.
                    moreMenu = NavbarAction(moreItem) { viewModel.menuItems.isNotEmpty() }
                }
            } else {
                notificationsComposeView.isVisible = false
            }

            notificationsRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).also {
                    lm = it
                }
            // Dividers are drawn only for positions holding a NotificationItem. Loading and
            // list-end rows get none, and so do out-of-range positions, which getOrNull turns into
            // null.
            notificationsRecyclerView.addItemDecoration(
                FilteredDividerDecoration(requireContext(), UiToolkitR.drawable.divider_regular) { position ->
                    notificationsAdapter?.items?.getOrNull(position) is NotificationItem
                }
            )

            // Pull-to-refresh, the retry button and the payments result listener below all end in
            // the same viewModel.refresh.
            swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        }

        // Built only now because it needs lm. Its starting values are not loading and more pages
        // available, so the first scroll near the end can trigger onLoadMore.
        val listener = PaginationScrollListener(lm)
        binding.notificationsRecyclerView.addOnScrollListener(listener)
        scrollListener = listener
        listener.isLoading = false
        listener.hasMore = true

        // When a payments screen finishes with this result key, the list reloads so it reflects
        // payments changed there.
        setFragmentResultListener("payments_fragment_finished") { _, _ ->
            viewModel.refresh()
        }

        // The offers shown as notification rows load once per view; viewModelScope lets a load
        // already started finish after the view is gone.
        viewModel.viewModelScope.launch { loadOffers() }

        // The first page loads once per view model; a recreated view shows what is loaded.
        viewModel.loadFirstPage()

        // Load state, offer impressions and paging follow the view model while the screen is
        // started; the view lifecycle scope ends them at onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            RepeatOnStartedCoroutine(this@NotificationCenterFragment).run()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the adapter's rows, even while the Compose path keeps the
            // RecyclerView hidden; the safe call skips this when no NbRecyclerAdapter is set.
            viewModel.notifications.collect { items -> notificationsAdapter?.setItems(items) }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance itself may live on in the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NotificationCenterBinding.inflate(inflater, container, false)

        // The registry maps each row class to its holder: NotificationItem rows, LoadingItem
        // spinner rows, and boxed Int rows that show the list-end text.
        val adapterRegistry = adapterRegistryOf(NotificationItem::class.java, NotificationViewHolder::class.java)
        adapterRegistry.register(
            LoadingItem::class.java,
            ProductsCommonR.layout.progressbar_list_item,
            LoadingViewHolder::class.java
        )
        // Int::class.javaObjectType is java.lang.Integer, the runtime class of a boxed Int item,
        // whereas Int::class.java is the primitive int class.
        adapterRegistry.register(
            Int::class.javaObjectType,
            ProductsCommonR.layout.table_cell_list_end,
            ListEndViewHolder::class.java
        )
        // RecyclerView clicks and Compose clicks both end in onNotificationClicked.
        adapterRegistry.setClickListener(NotificationItem::class.java) { _, item -> onNotificationClicked(item) }
        binding.notificationsRecyclerView.adapter = NbRecyclerAdapter(adapterRegistry)

        // Both compositions are disposed when the view tree's lifecycle is destroyed, in step with
        // the binding being cleared, so a recreated view builds fresh content.
        val compositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        binding.notificationsComposeView.setViewCompositionStrategy(compositionStrategy)
        binding.notificationsMoreMenuComposeView.setViewCompositionStrategy(compositionStrategy)
        return binding.root
    }

    /**
     * It takes the adapter position before anything changes; indexOf gives -1 when the item is not
     * among the adapter's rows. The rest runs in order: read state, analytics, navigation by type,
     * then a row redraw.
     */
    fun onNotificationClicked(notificationItem: NotificationItem) {
        // This non-null cast throws if the RecyclerView has no NbRecyclerAdapter; onCreateView
        // always sets one, so it holds while the view exists.
        val position = (notificationsAdapter as NbRecyclerAdapter).items.indexOf(notificationItem)

        val notificationType = notificationItem.type

        // Check if the clicked item is not read yet and if so, mark it as read
        if (notificationItem.status != "READ") {
            val id = notificationItem.id
            // If one2one offer or disturbance message is clicked, then matching of offer/disturbance message takes place
            // in the view model
            if (notificationType != NotificationType.OFFER && notificationType != NotificationType.DISTURBANCE_MESSAGE) {
                // Launched in viewModelScope so the server update still completes if the
                // navigation below destroys this view.
                viewModel.viewModelScope.launch { viewModel.markAsRead(id) }
            }
            // The local flag changes at once, so the rebuilt items and the row redraw show the
            // item as read without waiting for the server.
            notificationItem.markAsRead()

            // Rebuilds the Compose items from the current notifications so the renewal screen
            // shows the new read state; the RecyclerView row is refreshed by notifyItemChanged at
            // the end.
            viewModel.itemsState.update {
                viewModel.itemMapper.buildItems(viewModel.notifications.value)
            }
        }

        // Fetch the index from the internal list for logging
        val notificationIndex = viewModel.notifications.value.indexOf(notificationItem)

        // This value is read after markAsRead above has run, so for an unread item it is whatever
        // that call left.
        val status = notificationItem.status

        // OFFER, UNKNOWN and any other unlisted type map to null in both tables, which skips the
        // generic event below.
        val eventName = when (notificationType) {
            NotificationType.EINVOICE -> "notification-einvoice"
            NotificationType.EINVOICE_CONFIRMED -> "notification-einvoice-confirmed"
            NotificationType.EINVOICE_UNCONFIRMED -> "notification-einvoice-unconfirmed"
            NotificationType.MESSAGES -> "notification-messages"
            NotificationType.PAYMENTS -> "notification-payments"
            NotificationType.DISTURBANCE_MESSAGE -> "notification-customer-alert-expand"
            NotificationType.MONTHLY_SUMMARY -> "notification-monthly-summary"
            NotificationType.PAYMENTS_DD_AMOUNT_LIMIT -> "notification-payments-dd-amount-limit"
            NotificationType.PAYMENTS_REJECTED_DD_FUNDS -> "notification-payments-rejected-dd-funds"
            NotificationType.PAYMENTS_REJECTED_DD_ACCOUNT -> "notification-payments-rejected-dd-account"
            NotificationType.PAYMENTS_REJECTED_DD_LIMIT -> "notification-payments-rejected-dd-limit"
            NotificationType.PAYMENTS_REJECTED_ECM_FUNDS -> "notification-payments-rejected-ecm-funds"
            NotificationType.PAYMENTS_REJECTED_ECM_ACCOUNT -> "notification-payments-rejected-ecm-account"
            NotificationType.PAYMENTS_REJECTED_ECM_LIMIT -> "notification-payments-rejected-ecm-limit"
            else -> null
        }
        val eventLabel = when (notificationType) {
            NotificationType.EINVOICE -> "E-Invoice"
            NotificationType.EINVOICE_CONFIRMED -> "E-Invoice confirmed"
            NotificationType.EINVOICE_UNCONFIRMED -> "E-Invoice unconfirmed"
            NotificationType.MESSAGES -> "Messages"
            NotificationType.PAYMENTS -> "Payments"
            NotificationType.DISTURBANCE_MESSAGE -> "Disturbance"
            NotificationType.MONTHLY_SUMMARY -> "Monthly summary"
            NotificationType.PAYMENTS_DD_AMOUNT_LIMIT -> "Payments direct debit amount limit"
            NotificationType.PAYMENTS_REJECTED_DD_FUNDS -> "Payments rejected direct debit funds"
            NotificationType.PAYMENTS_REJECTED_DD_ACCOUNT -> "Payments rejected direct debit account"
            NotificationType.PAYMENTS_REJECTED_DD_LIMIT -> "Payments rejected direct debit limit"
            NotificationType.PAYMENTS_REJECTED_ECM_FUNDS -> "Payments rejected ecm funds"
            NotificationType.PAYMENTS_REJECTED_ECM_ACCOUNT -> "Payments rejected ecm account"
            NotificationType.PAYMENTS_REJECTED_ECM_LIMIT -> "Payments rejected ecm limit"
            else -> null
        }
        // Offers are tracked separately once the matching offer is found
        if (eventName != null && eventLabel != null) {
            val customData = CustomData()
            customData.put(AnalyticsKey.WA_MISC_1, status)
            // For example, a PAYMENTS item third in notifications sends ("notification-payments",
            // "Payments", "2") with its status under WA_MISC_1; an item missing from that list
            // sends "-1".
            Analytics.trackEvent(eventName, eventLabel, notificationIndex.toString(), customData)
        }

        // When the user clicks on a notification item, it should navigate to the corresponding part in the app
        when (notificationItem.type) {

            NotificationType.EINVOICE -> {
                // Only variantType 2 or 3 falls through to openPaymentOverview; any other value
                // pushes UnconfirmedPaymentsFragment on the activity's fragment manager with empty
                // arguments.
                if (appConfig.variantType != 3 && appConfig.variantType != 2) {
                    val supportFragmentManager = requireActivity().supportFragmentManager
                    val fragment = UnconfirmedPaymentsFragment()
                    fragment.arguments = bundleOf()
                    supportFragmentManager.pushFragment(fragment)
                } else {
                    openPaymentOverview()
                }
            }

            NotificationType.EINVOICE_CONFIRMED -> {
                // For example, subVariant 0 with variantType 2 saves the "?tab=received" flag
                // through helpNavigator if isExternalFlow is false and shows the unavailable
                // notice if it is true. Every other combination pushes UpcomingPaymentsFragment.
                if (appConfig.subVariant == 0 && appConfig.variantType == 2) {
                    if (appConfig.isExternalFlow) {
                        showUnavailableNotice()
                    } else {
                        helpNavigator.saveFlag(requireContext(), "?tab=received", true)
                    }
                } else {
                    val supportFragmentManager = requireActivity().supportFragmentManager
                    val fragment = UpcomingPaymentsFragment()
                    fragment.arguments = bundleOf()
                    supportFragmentManager.pushFragment(fragment)
                }
            }

            NotificationType.EINVOICE_UNCONFIRMED -> {
                val supportFragmentManager = requireActivity().supportFragmentManager
                val fragment = UnconfirmedPaymentsFragment()
                fragment.arguments = bundleOf()
                supportFragmentManager.pushFragment(fragment)
            }

            NotificationType.MESSAGES -> {
                // A missing thread, or one that fails isValid, falls back to openEInvoiceFlow; a
                // valid thread with a null category or topic opens nothing.
                val metaData = notificationItem.messageThread?.takeIf { it.isValid() }
                if (metaData != null) {
                    val documentId = metaData.category
                    val documentSource = metaData.topic
                    if (documentId != null && documentSource != null) {
                        get<ClipboardHelper>().openMessageDetail(
                            requireActivity(),
                            metaData.id.toString(),
                            documentId,
                            documentSource
                        )
                    }
                } else {
                    openEInvoiceFlow()
                }
            }

            NotificationType.PAYMENTS -> {
                openPaymentOverview()
            }

            NotificationType.OFFER -> {
                // The offer is matched by campaign content id against those loadOffers delivered,
                // and the OFFER_V3 remote flag picks the list and the tracker call. With no match
                // or a null status the branch does nothing, yet the item is still marked read and
                // redrawn below.
                val offerId = notificationItem.offerId
                val isOfferV3Enabled = offerFeatureToggle.isEnabled(RemoteConfigKey.OFFER_V3)
                if (isOfferV3Enabled) {
                    // New offer model
                    val offer = viewModel.offersV3.firstOrNull { it.metadata.campaignContentId == offerId }
                    offer?.let { one2OneOffer ->
                        val recommendation = one2OneOffer.status ?: return@let

                        // Missing additionalParameters are filled in before the CTA is handled,
                        // and an existing value is kept; a null metadata skips this.
                        if (recommendation.metadata?.additionalParameters == null) {
                            recommendation.metadata?.additionalParameters = AdditionalParameters("true")
                        }

                        val index = viewModel.notifications.value.indexOf(notificationItem)
                        val customData = CustomData()
                        customData.put(AnalyticsKey.WA_MISC_1, notificationItem.status)
                        // Offers get their own click event here because the generic tracking above
                        // skips OFFER.
                        Analytics.trackEvent("notification-offer", "Offer", index.toString(), customData)
                        viewModel.offerTracker.trackFullpageCtaResponse(
                            one2OneOffer,
                            recommendation,
                            "Notification",
                            "/widgets/offer-widget"
                        )
                        // Hands this fragment over as the view the CTA reports to, so navigation
                        // goes through the OfferCtaView overrides at the top.
                        viewModel.openOfferListener.handleCta(
                            this@NotificationCenterFragment,
                            "notification-offer",
                            one2OneOffer,
                            recommendation
                        )

                        // onOfferOpened runs in viewModelScope so it finishes even if the CTA's
                        // navigation destroys this view.
                        viewModel.viewModelScope.launch {
                            viewModel.onOfferOpened(one2OneOffer)
                        }
                    }
                } else {
                    // Without OFFER_V3, the older list is matched on one2OneMetadata and a teaser
                    // CTA response is tracked; additionalParameters are left untouched here.
                    val offer = viewModel.offers.firstOrNull { it.one2OneMetadata.campaignContentId == offerId }
                    offer?.let { item ->
                        val recommendation = item.status ?: return@let

                        val index = viewModel.notifications.value.indexOf(notificationItem)
                        val customData = CustomData()
                        customData.put(AnalyticsKey.WA_MISC_1, notificationItem.status)
                        Analytics.trackEvent("notification-offer", "Offer", index.toString(), customData)
                        viewModel.offerTracker.trackTeaserCtaResponse(
                            item,
                            recommendation,
                            "Notification",
                            "/widgets/offer-widget"
                        )
                        viewModel.openOfferListener.handleCta(
                            this@NotificationCenterFragment,
                            "notification-offer",
                            item,
                            recommendation
                        )

                        viewModel.viewModelScope.launch {
                            viewModel.onOfferOpened(item)
                        }
                    }
                }
            }

            NotificationType.DISTURBANCE_MESSAGE -> {
                // Unlike the offer work, this runs on the view lifecycle scope, so it is cancelled
                // if the view is destroyed first; the fragment is passed in for the message's UI.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.showDisturbanceMessage(this@NotificationCenterFragment, notificationItem)
                }
            }

            NotificationType.MONTHLY_SUMMARY -> {
                // No fragment is pushed for this type; the only action is createStorage on
                // monthlySummaryNavigator.
                monthlySummaryNavigator.createStorage(requireContext())
            }

            // All these direct-debit and ECM payment alerts share one destination,
            // UpcomingPaymentsFragment, though each has its own analytics event above.
            NotificationType.PAYMENTS_DD_AMOUNT_LIMIT,
            NotificationType.PAYMENTS_REJECTED_DD_FUNDS,
            NotificationType.PAYMENTS_REJECTED_DD_ACCOUNT,
            NotificationType.PAYMENTS_REJECTED_DD_LIMIT,
            NotificationType.PAYMENTS_REJECTED_ECM_FUNDS,
            NotificationType.PAYMENTS_REJECTED_ECM_ACCOUNT,
            NotificationType.PAYMENTS_REJECTED_ECM_LIMIT -> {
                val supportFragmentManager = requireActivity().supportFragmentManager
                val fragment = UpcomingPaymentsFragment()
                fragment.arguments = bundleOf()
                supportFragmentManager.pushFragment(fragment)
            }

            // Returns before the trailing markAsRead and notifyItemChanged, so an unread unknown
            // item is marked read only by the block at the top and its row is not redrawn here.
            NotificationType.UNKNOWN -> return
        }
        // Marks read again for every handled type, even if the item was already read, and then
        // rebinds the adapter row at the position found at the start.
        notificationItem.markAsRead()

        notificationsAdapter?.notifyItemChanged(position)
    }

    /**
     * Loads the offers through the offers use case and hands them to the view model; without the
     * use case registered, or when the load fails, no offer rows are shown.
     */
    private suspend fun loadOffers() {
        val useCase = getKoin().getOrNull<OffersFlowUseCase>() ?: return
        // A result of any other type, or no data at all, ends the load the same way as a missing
        // use case.
        val response = useCase(Unit).awaitFirstResult().getDataOrNull() as? OfferNotificationItemsResponse ?: return
        viewModel.showOffers(response)
    }

    /**
     * Serves as the MESSAGES fallback: external flows get the unavailable notice instead of the
     * messages screen.
     */
    private fun openEInvoiceFlow() {
        if (appConfig.isExternalFlow) {
            showUnavailableNotice()
            return
        }
        val clipBoardHelper = get<ClipboardHelper>()
        clipBoardHelper.openMessages(requireContext())
    }

    /** The more menu's "go to messages": the customer's messages (native inbox or the messages web app). */
    fun openMessages() {
        // Unlike openEInvoiceFlow, this does not check isExternalFlow.
        get<ClipboardHelper>().openMessages(requireContext())
    }

    /** How the more menu's entries open (see [NotificationCenterConfig]). */
    val config: NotificationCenterConfig
        get() = NotificationCenterConfig(featureToggles.isEnabled(Feature.DOCUMENTS_OVERVIEW_IN_PROFILE_TAB))

    /**
     * Pushes on parentFragmentManager, whereas the pushes in onNotificationClicked use the
     * activity's supportFragmentManager.
     */
    internal fun openPaymentOverview() {
        val fragment = FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2.create()
        val fragmentManager = parentFragmentManager
        fragmentManager.pushFragment(fragment)
    }

    /**
     * An inner class so onLoadMore can reach this fragment's viewModel; loadNextPage runs in
     * viewModelScope and is not cancelled with the view.
     */
    private inner class PaginationScrollListener(layoutManager: LinearLayoutManager) :
        LoadMoreScrollListener(layoutManager, 10) {
        override fun onLoadMore() {
            viewModel.viewModelScope.launch { viewModel.loadNextPage() }
        }
    }
}

/*
 * Runs the home screen. It builds its view binding by hand and acts as the display for a
 * HomePresenter that it creates from injected dependencies. Data from the presenter reaches
 * showSections, which replaces every child fragment in one transaction and then replays any offer
 * that arrived before the widgets existed. Each loadable widget reports back through
 * widgetLoadListener. Once no widget is still loading, that listener hides the spinners, shows the
 * edit button and turns failed data categories into an error message. The binding, the bell, the
 * snackbar and the pending offers live only between onCreateView and onDestroyView, and several
 * view calls either post to the view or skip their work once state is saved.
 */
package nb.features.home.view

import app.ui.insets.AccessibilityUtils
import analytics.GuidanceAnalytics
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import services.AvailabilityChecker
import app.offers.BannerViews
import app.offers.OfferFeed
import app.fragment.HeaderOverlapFragment
import blocking.BlockingEventDialog
import app.common.bus.RxBus
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.NccRoundButtonGroup
import com.cydalia.ncc.NccTopHeaderContainer
import com.cydalia.ncc.SnackbarBuilder
import app.home.content.HomeScreenGroupData
import app.home.content.ProductType
import app.home.content.RemoteWelcomeText
import databinding.HomeScreenBinding
import databinding.QuickActionsProviderBinding
import app.ui.renderer.DisturbanceBanners
import app.ui.renderer.ListRenderer
import app.list.GetDisturbanceMessagesUseCase
import nb.features.home.view.HomeScreenEditButtonFragment
import app.ui.util.ErrorMessages
import app.common.features.Feature
import app.common.features.FeatureFlags
import guidancetopics.GuidanceTopic
import accounts.widget.HomePresenter
import homepresenter.PersonalizationState
import homescreen.HomeScreenAnalytics
import homescreen.HomeScreenUtils
import app.ui.padding2.EdgeToEdge
import java.util.EnumMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timeline.LoanServicesFilter
import ui.controls.ClickListenerLifecycleObserver
import mvp.HomePresenterHolder
import app.menu2.NavbarAction
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.config.NbApplicationPreferences
import nb.common.event.BlockingEvent
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.guidance.GuidanceController
import nb.features.home.R as HomeR
import app.notifications2.ItemProvider
import app.display.One2OneOffer
import app.display.One2OneOffer2
import notifications5.LastShownOfferTracker
import app.fragmentview.FrameLayoutFactory
import org.koin.android.ext.android.get
import androidx.fragment.app.viewModels
import activityresult.ResultCallback
import org.koin.android.ext.android.inject
import permissions.UserAuthorisationPermissions
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.quickactions2.QuickActionsProvider
import app.quickactions4.QuickActionsFragment
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import savings.api.SavingsRepository
import app.savings.promo.SavingsPromoBannerFragment
import app.home.ui.FilteringCollector
import app.home.ui.OtherBanksBannerFragment
import app.home.ui.HomeMenuProvider
import app.ui2.ActionClickListener
import app.home.ui.HomeResultCallback2 as HomeResultCallback
import app.home.ui.HomeScreenPresenterView
import app.home.ui.WelcomeHeaderView
import app.ui6.ResourceStringProvider
import app.tink.TinkRepository
import tracking.AnalyticsKey
import app.analytics2.CustomData
import app.home.widgets.WidgetManagerList

/**
 * The code casts the presenter to HomePresenter wherever it needs the presenter's state, so a
 * holder of any other type fails there with ClassCastException.
 */
class HomeScreenFragment : HeaderOverlapFragment<HomeScreenPresenterView, HomePresenterHolder>(), HomeScreenPresenterView,
    HomeScreenEditButtonFragment.EditButtonListener,
    ListRenderer {

    /**
     * Set in onCreateView and cleared in onDestroyView. requireBinding throws outside that window,
     * so callbacks that may run later read this field through a null check instead.
     */
    var binding: HomeScreenBinding? = null
    /**
     * The place where offers are drawn inside the screen. setButtonEnabled points it at the top
     * banner layout or clears it; while it is null, offers go to an activity-level banner instead.
     */
    var offerContainer: FrameLayout? = null

    /**
     * Draws the disturbance banners and lists; showCardList and renderList both hand their work to
     * it.
     */
    val widgetsDelegate = DisturbanceBanners()
    val offerViewFactory: FrameLayoutFactory by inject()
    /**
     * Becomes true once showSections has run, and until then incoming offers are parked in the
     * pending fields. It survives recreation through the saved-state key "widgets_loaded_key".
     */
    var widgetsLoaded = false

    /**
     * Offers that arrived before the widgets were built. showSections replays only one kind,
     * chosen by the OFFER_V3 setting, and then clears it. Both kinds share pendingOfferText, so
     * the text of the later arrival wins.
     */
    var pendingOffer: One2OneOffer? = null
    var pendingRedesignedOffer: One2OneOffer2? = null
    var pendingOfferText: String? = null

    /**
     * Holds the notification menu item (first) and the function that invalidates the activity menu
     * (second). It exists only when the user has the notifications-write permission, and it is
     * dropped in onDestroyView.
     */
    var notificationBellHolder: NavbarAction? = null

    /**
     * The error snackbar already shown. While this field is non-null, showErrorMessage shows
     * nothing new, and it is cleared only in onDestroyView.
     */
    var snackbar: Snackbar? = null

    val remoteConfig: FeatureFlags = get()

    val featureFlags: ItemStore = get()

    val appConfig: AppVariant = get()

    /**
     * Group fragments keyed by group type. showSections fills it for the kinds built through
     * createGroupFragment, and setSelectedItem looks them up. It is cleared on every rebuild, so
     * it only holds fragments from the latest transaction.
     */
    val groupFragments = EnumMap<ProductType, HomeWidgetGroupFragment>(ProductType::class.java)

    val accessControl: UserAuthorisationPermissions = get()

    val dataAccess: GuidanceAnalytics = get()

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created. navigateBack launches the manage screen through
     * it.
     */
    val manageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultCallback(this))

    val homeScreenUtils: HomeScreenUtils = get()

    /** The screen's saved state: the selected index. */
    val viewModel: HomeScreenViewModel by viewModels()

    /**
     * Gets the result code the credit score flow ends with; when it was left by cancelling, the
     * widgets are reloaded (while the view exists) so none keeps a stale loading state.
     */
    val creditScoreCancelCallback = ResultCallback<Int> { resultCode ->
        if (resultCode == android.app.Activity.RESULT_CANCELED && binding != null) {
            refreshContent()
        }
    }

    /**
     * Each loadable widget calls this when its load state changes. The finishing work runs only on
     * a call where no loadable child fragment is still LOADING, and a later state change can run
     * it again.
     */
    val widgetLoadListener = object : WidgetLoadable.WidgetLoadListener {
        override fun onWidgetLoadStateChanged(widgetLoadState: WidgetLoadable.LoadState) {
            // Once the view is destroyed there is no layout left to update, so late callbacks are
            // dropped.
            if (this@HomeScreenFragment.view == null) {
                return
            }

            val widgets = this@HomeScreenFragment.childFragmentManager.fragments
                .filterIsInstance<WidgetLoadable>()
            // Waits for the last widget. With three widgets where one is still LOADING, this call
            // returns, and the change that ends that widget's loading triggers the rest.
            if (widgets.any { widget -> widget.getLoadState() == WidgetLoadable.LoadState.LOADING }) {
                return
            }

            // hide fullscreen loading and refresh button spinner
            for (widget in this@HomeScreenFragment.childFragmentManager.fragments.filterIsInstance<WidgetLoadable>()) {
                // Fragments that are listed but not added are skipped, so hideLoading only runs on
                // widgets that have a host.
                if ((widget as Fragment).isAdded) {
                    widget.hideLoading()
                }
            }

            // showSections hid the edit button when it added it, and the button is revealed only
            // here, once loading has ended. commitAllowingStateLoss lets this run even after state
            // has been saved.
            val editButton = this@HomeScreenFragment.childFragmentManager.fragments
                .firstOrNull { fragment -> fragment is HomeScreenEditButtonFragment }
            if (editButton != null) {
                val transaction = this@HomeScreenFragment.childFragmentManager.beginTransaction()
                transaction.show(editButton)
                transaction.commitAllowingStateLoss()
            }

            // The presenter fills failedCategories during loading. It is read and then cleared
            // below, so one failed load is reported once.
            val presenter = this@HomeScreenFragment.presenter as HomePresenter
            val failedCategories = presenter.failedCategories
            if (failedCategories.isNotEmpty()) {
                if (!presenter.errorsSuppressed) {
                    // The list is known to be non-empty here, so the specific message is used only
                    // when exactly one category failed and the settings loaded fine. Two failures,
                    // or one failure plus a settings failure, give the generic
                    // Overview_ErrorMessage.
                    val errorMessageId =
                        if (failedCategories.size <= 1 && (failedCategories.size != 1 || !presenter.settingsLoadFailed)) {
                            // Categories are matched by their declaration order
                            when (failedCategories[0].ordinal) {
                                0 -> R.string.Overview_Error_Accounts
                                1 -> R.string.Overview_Error_Cards
                                2 -> R.string.Overview_Error_Loans
                                3 -> R.string.Overview_Error_AggregatedData
                                else -> R.string.Overview_ErrorMessage
                            }
                        } else {
                            R.string.Overview_ErrorMessage
                        }
                    // errorsSuppressed only silences this message; the cleanup below still runs.
                    presenter.attachedView().showErrorMessage(errorMessageId)
                }
                failedCategories.clear()
                // After a category failure, personalization is switched off, the pull spinner
                // stops and the manage screen is opened on a later pass. Returning here also skips
                // the separate settings error below.
                presenter.personalizationState = PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE
                val presenterView = presenter.attachedView()
                presenterView.setRefreshing(false)
                presenterView.navigateBackLater()
                return
            }
            // Reached only when no category failed, so a settings failure on its own gets its own
            // message.
            if (presenter.settingsLoadFailed) {
                presenter.attachedView().showErrorMessage(R.string.Error_ProblemLoadingSettings)
            }
        }
    }

    /**
     * Disturbances are drawn into the banner container under the screen path "/widgets". This
     * happens only while DISTURBANCE_HIDDEN_OUTSIDE_NC is off and at least one tag is given; the
     * completion callback ignores its arguments.
     */
    override fun showCardList(tags: ArrayList<String>, isSimpleMode: Boolean) {
        if (!remoteConfig.isEnabled(FeatureFlag.DISTURBANCE_HIDDEN_OUTSIDE_NC) && tags.isNotEmpty()) {
            widgetsDelegate.showDisturbances(this, "/widgets", binding?.disturbanceMessagesContainer, tags, isSimpleMode) { _, _ ->
            }
        }
    }

    /** The tabs' tags (Feature.id) pick the disturbance banners shown above the widgets. */
    override fun setTabs(tabs: List<Feature>, apiFetchFailed: Boolean) {
        // apiFetchFailed is passed on as the isSimpleMode flag.
        showCardList(tabs.mapTo(ArrayList()) { it.id }, apiFetchFailed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The accessibility screen title uses the title view's text, and falls back to the
        // welcome-back string when that text is null or empty.
        val title = if (requireBinding().homescreenTitle.text.isNullOrEmpty()) {
            resources.getString(R.string.Homescreen_WelcomeBack)
        } else {
            requireBinding().homescreenTitle.text.toString()
        }

        AccessibilityUtils.setScreenTitle(view, title)

        val headerContainer: NccTopHeaderContainer = WelcomeHeaderView(requireContext())
        // Only the top padding is reset to 0; left, right and bottom padding are kept.
        requireBinding().widgetContainer.setPadding(
            requireBinding().widgetContainer.paddingLeft, 0,
            requireBinding().widgetContainer.paddingRight, requireBinding().widgetContainer.paddingBottom
        )
        headerContainer.setCollapseListener(object : NccTopHeaderContainer.CollapseListener {
            override fun onCollapsedChanged(collapsed: Boolean) {}
        })
        setHeaderContainer(headerContainer, false)

        // The menu provider and the bell are set up only with the notifications-write permission.
        // The provider is tied to the view lifecycle and is active from STARTED on.
        if (accessControl.hasPermission(UserAuthorisationPermissions.Permission.NOTIFICATIONS_CENTER_EVENTS_WRITE)) {
            this.requireActivity().addMenuProvider(HomeMenuProvider(this), this.viewLifecycleOwner, Lifecycle.State.STARTED)
            val menuItem = ClickListenerLifecycleObserver(
                HomeR.drawable.notification_bell,
                R.string.G_Household_Notifications_Mobile,
                R.string.G_Household_Notifications_Mobile,
                this.viewLifecycleOwner.lifecycle,
                ActionClickListener(3, this),
            )
            // The bell starts hidden and the menu is rebuilt at once. updateNotificationBadge
            // makes the bell visible once badge data arrives.
            val invalidateMenu: () -> Unit = { requireActivity().invalidateMenu() }
            notificationBellHolder = NavbarAction(menuItem, invalidateMenu)
            menuItem.visible = false
            invalidateMenu()
        }

        requireBinding().root.post { }
        // A reload that the presenter deferred runs now that the view exists. It passes false,
        // whereas a user pull passes true.
        if ((this.presenter as HomePresenter).reloadPending) {
            presenter.reload(false)
        }

        (this.presenter as HomePresenter).stringProvider = ResourceStringProvider(this.resources)

        // Pull-to-refresh is disabled if a refresh is already showing at this point; each pull
        // calls reload(true).
        requireBinding().swipeRefresh.setEnabled(!requireBinding().swipeRefresh.isRefreshing)
        requireBinding().swipeRefresh.setOnRefreshListener { presenter.reload(true) }

        EdgeToEdge.applyInsets(
            requireBinding().root,
            this.remoteConfig
        ) { _, _, _ -> false }

        // Only a restored state can mark the widgets as already loaded. A fresh view starts at
        // false, so offers wait for showSections.
        widgetsLoaded = savedInstanceState != null && savedInstanceState.getBoolean("widgets_loaded_key", false)
    }

    /**
     * Shows the loading container and starts its shimmer; showEmptyState undoes both.
     */
    override fun showSkeleton() {
        requireBinding().loadingContainer.visibility = View.VISIBLE
        requireBinding().loadingBinding.root.start()
    }

    /**
     * Stops only the pull-to-refresh spinner and leaves the shimmer loading container as it is.
     */
    override fun hideProgress() {
        requireBinding().swipeRefresh.isRefreshing = false
    }

    /**
     * Shows an offer once the widgets exist. After state is saved the offer is dropped rather than
     * kept. Before showSections it is parked for replay. Otherwise it replaces whatever the
     * in-screen container holds, or becomes an activity-level banner when there is no container.
     */
    override fun openDetails(offer: One2OneOffer, labelUrl: String?) {
        if (this.isStateSaved()) {
            return
        }

        if (!this.widgetsLoaded) {
            this.pendingOffer = offer
            this.pendingOfferText = labelUrl
            return
        }

        val container = this.offerContainer
        if (container != null) {
            // Both callbacks handed to the view factory do nothing.
            val offerView = this.offerViewFactory.create(this.requireActivity(), offer, { }, { })
            container.removeAllViews()
            container.addView(offerView)
            container.visibility = View.VISIBLE
            return
        } else {
            val offerView = this.offerViewFactory.create(this.requireActivity(), offer, { }, { })
            BannerViews.showBanner(this.activity, offerView)
        }
    }

    /**
     * Swaps new content into an existing group fragment in place. It clears and refills the
     * primary list and the sectioned map, sets the additional content, then asks the group to
     * redraw. Groups that are missing or not added are ignored.
     */
    override fun setSelectedItem(groupData: HomeScreenGroupData) {
        val widgetGroup = this.groupFragments.get(groupData.widgetGroupType)
        if (widgetGroup != null && widgetGroup.isAdded) {
            val primaryWidgets = widgetGroup.primaryWidgets
            primaryWidgets.clear()
            primaryWidgets.addAll(groupData.primaryContent)
            val overviewEnhancedWidgets = widgetGroup.overviewEnhancedWidgets
            overviewEnhancedWidgets.clear()
            overviewEnhancedWidgets.putAll(groupData.sectionedContent)
            widgetGroup.additionalContent = groupData.additionalContent
            widgetGroup.showWidgets()
        }
    }

    /**
     * Clicks the activity's bottom navigation insights item. The click is posted, so it runs on a
     * later pass, and nothing happens when the item is absent.
     */
    override fun showLoading() {
        val item = activity?.findViewById<View>(R.id.bottom_navigation_item_insights)
        item?.post { item.performClick() }
    }

    /**
     * Shows a full-screen dialog with the OK icon and the edit-update-successful text. The
     * confirmation request key is null and the dialog is shown without a tag.
     */
    override fun showPaymentSheet() {
        val message = getString(R.string.Homescreen_Edit_UpdateSuccessful)
        val icon = R.drawable.uitk_ok
        val dialog = NccFullScreenIconDialog()
        val bundle = Bundle()
        bundle.putInt("dialog_icon", icon)
        bundle.putString("dialog_text", message)
        bundle.putString("confirmation_dialog_request_key", null)
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Hides the edit button, asks every widget in every group fragment and every
     * HomeScreenEditView child to refresh, then stops the pull spinner. Because it calls
     * requireBinding, it must only run while the view exists, which is why
     * creditScoreCancelCallback checks the binding first.
     */
    override fun refreshContent() {
        removeEditFragment()
        for (fragment in childFragmentManager.fragments) {
            val groupFragment = fragment as? HomeWidgetGroupFragment
            if (groupFragment != null) {
                for (primaryWidget in groupFragment.primaryWidgets) {
                    primaryWidget.refresh()
                }
                for (overviewEnhancedWidget in groupFragment.overviewEnhancedWidgets.values.flatten()) {
                    overviewEnhancedWidget.refresh()
                }
            }
            (fragment as? HomeScreenEditView)?.refresh()
        }
        requireBinding().swipeRefresh.isRefreshing = false
    }

    /**
     * Resolves every dependency from Koin and passes them by position, so this argument order has
     * to match the HomePresenter constructor. The rating preferences are a separate
     * SharedPreferences looked up under the key from ratingShownPreferencesKey.
     */
    override fun createPresenter(): HomePresenterHolder {
        val featureItemStore: ItemStore = get()
        val preferences: SharedPreferences = get()
        val ratingShownPreferencesKey = NbApplicationPreferences.Companion.ratingShownPreferencesKey()
        val ratingShownPreferences: SharedPreferences = get(ratingShownPreferencesKey)
        val bus: RxBus = get()
        val personalizationSettingsSource: PersonalizationSettingsSource = get()
        val repository: OfferFeed = get()
        val accountProvider: ProductService = get()
        val tinkRepository: TinkRepository = get()
        val repository2: SavingsRepository = get()
        val widgetManager: WidgetManagerList = get()
        val permissions: UserAuthorisationPermissions = get()
        val guidanceController: GuidanceController = get()
        val disturbancesBannerUtility: ItemProvider = get()
        val getDisturbanceMessagesUseCase: GetDisturbanceMessagesUseCase = get()
        val lastShownOfferTracker: LastShownOfferTracker = get()
        val loanServicesFilter: LoanServicesFilter = get()
        val accessControlHelper: AvailabilityChecker = get()
        val quickActionsProvider: QuickActionsProvider = get()
        return HomePresenter(
            appConfig,
            remoteConfig,
            featureItemStore, preferences, ratingShownPreferences,
            bus, personalizationSettingsSource, repository, accountProvider, tinkRepository, repository2,
            widgetManager, permissions, homeScreenUtils, guidanceController, disturbancesBannerUtility,
            getDisturbanceMessagesUseCase, lastShownOfferTracker, loanServicesFilter, accessControlHelper, quickActionsProvider
        )
    }

    /**
     * Launches HomeScreenManageActivity through manageLauncher, so the activity's result reaches
     * the HomeResultCallback registered with that launcher.
     */
    override fun navigateBack() {
        this.manageLauncher.launch(Intent(this.getContext(), HomeScreenManageActivity::class.java))
    }

    override fun renderList(
        fragment: Fragment,
        screenPath: String,
        listHolder: LinearLayout?,
        items: List<*>?,
        allowOverflow: Boolean,
        suppressDividerForLastItem: Boolean,
        isSimpleMode: Boolean
    ) {
        // Passes every argument unchanged to the disturbance banner delegate.
        widgetsDelegate.renderList(
            fragment,
            screenPath,
            listHolder,
            items,
            allowOverflow,
            suppressDividerForLastItem,
            isSimpleMode
        )
    }

    override fun updateNotificationBadge(badgeText: String?, contentDescription: String) {
        // Does nothing when the bell was never created, either because the permission is missing
        // or because the view is gone.
        val holder = this.notificationBellHolder
        if (holder != null) {
            // Anything other than an empty text or "99+" has to be a number
            if (badgeText != null && badgeText != "" && badgeText != "99+") {
                // toInt throws NumberFormatException for any other text, such as "5a", which ends
                // the call before the badge changes. Text such as "7", "99+", "" or null passes
                // this check.
                badgeText.toInt()
            }
            // The menu is invalidated once after the label change and once more after the
            // description and visibility changes, so the last rebuild sees every change.
            val menuItem = holder.first
            menuItem.labelText = badgeText
            val invalidateMenu = holder.second
            invalidateMenu()
            menuItem.name = contentDescription
            menuItem.view?.contentDescription = contentDescription
            // From here on the bell stays visible; nothing in this class hides it again.
            menuItem.visible = true
            invalidateMenu()
        }
    }

    /**
     * Skipped once state is saved. Otherwise the change is posted to the view, and the binding is
     * read only when the post runs, so a view destroyed in between is left alone.
     */
    override fun setRefreshing(refresh: Boolean) {
        if (this.isStateSaved()) {
            return
        }

        val body = this.view
        if (body != null) {
            body.post { binding?.swipeRefresh?.isRefreshing = refresh }
        }
    }

    /**
     * Throws IllegalArgumentException when there is no view, that is, before onCreateView or after
     * onDestroyView.
     */
    fun requireBinding(): HomeScreenBinding = requireNotNull(binding)

    /**
     * Hides the edit button fragment rather than removing it, so setEditEnabled and the load
     * listener can show it again. It does nothing when no such fragment was added.
     */
    fun removeEditFragment() {
        val fragment = this.childFragmentManager.fragments
            .firstOrNull { fragment -> fragment is HomeScreenEditButtonFragment }
        if (fragment != null) {
            val transaction = this.childFragmentManager.beginTransaction()
            transaction.hide(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * false hides the edit button, and true shows it only when it is already among the child
     * fragments.
     */
    override fun setEditEnabled(enabled: Boolean) {
        if (!enabled) {
            removeEditFragment()
            return
        }
        val editButton = this.childFragmentManager.fragments
            .firstOrNull { fragment -> fragment is HomeScreenEditButtonFragment }
        if (editButton != null) {
            val transaction = this.childFragmentManager.beginTransaction()
            transaction.show(editButton)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun showInsightsTip() {
        // The tip points at the insights item of the bottom navigation; without it nothing shows.
        val anchor = activity?.findViewById<View>(R.id.bottom_navigation_item_insights) ?: return
        val root = view ?: return
        root.post(app.tasks.DispatchRunnable(this, root, anchor, 2))
    }

    /**
     * Scrolls the content to the top. It is the click listener handed to the error snackbar.
     */
    override fun clearErrors() {
        requireBinding().scrollView.fullScroll(View.FOCUS_UP)
    }

    override fun showTitle(title: String) {}

    /**
     * The call to navigateBack is posted, so the launch waits for the current pass; when there is
     * no view, nothing is posted.
     */
    override fun navigateBackLater() {
        this.view?.post { this.navigateBack() }
    }

    /**
     * An errorRes of 0 means no fixed message, and the default error is then formatted with the
     * given text. Only the first error in the lifetime of a view gets a snackbar, since the field
     * is set here and cleared only in onDestroyView.
     */
    override fun showErrorMessage(errorRes: Int, text: String?) {
        if (this.snackbar == null) {
            val builder = SnackbarBuilder(this.view, SnackbarBuilder.Level.GRANDPARENT)
            builder.prepare()
            val message = if (errorRes != 0)
                this.getString(errorRes)
            else
                ErrorMessages.format(R.string.error_default, this.requireContext(), text)
            builder.text = message
            this.snackbar =
                builder.show(View.OnClickListener { this.clearErrors() })
        }
    }

    /**
     * Hides the loading container and stops its shimmer. onDestroyView calls this before it clears
     * the binding, because requireBinding would throw afterwards.
     */
    override fun showEmptyState() {
        requireBinding().loadingContainer.visibility = View.GONE
        requireBinding().loadingBinding.root.stop()
    }

    /**
     * Starts the home screen guidance only on a fresh creation, not after a restore. It also runs
     * only once per homeScreenUtils, since guidanceShown is set right after the start.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val presenter = this.presenter as HomePresenter
        if (savedInstanceState == null) {
            val utils = presenter.homeScreenUtils
            if (utils.guidanceShown) {
                return
            }
            utils.guidance.start(GuidanceTopic.HOMESCREEN_GUIDANCE)
            utils.guidanceShown = true
        }
    }

    /**
     * Follows the same steps as openDetails, but for the redesigned offer type. The parked copy
     * goes to pendingRedesignedOffer, which showSections replays only while OFFER_V3 is on.
     */
    override fun openLink(offer: One2OneOffer2, labelUrl: String?) {
        if (this.isStateSaved()) {
            return
        }

        if (!this.widgetsLoaded) {
            this.pendingRedesignedOffer = offer
            this.pendingOfferText = labelUrl
            return
        }

        val container = this.offerContainer
        if (container != null) {
            val offerView = this.offerViewFactory.create(this.requireActivity(), offer, { }, { })
            container.removeAllViews()
            container.addView(offerView)
            container.setVisibility(View.VISIBLE)
            return
        }

        val offerView = this.offerViewFactory.create(this.requireActivity(), offer, { }, { })
        BannerViews.showBanner(this.activity, offerView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the binding by hand. Every looked-up child must exist or the lookup throws,
        // including views that are only checked for presence and whose results are not kept.
        val view = inflater.inflate(HomeR.layout.homescreen_layout, container, false)
        val disturbanceBannerContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, HomeR.id.disturbance_messages_container)
                ?: throw missingView(view, HomeR.id.disturbance_messages_container)
        ViewBindings.findChildViewById<NccLoadingScreen>(view, HomeR.id.fullscreen_loading_container)
            ?: throw missingView(view, HomeR.id.fullscreen_loading_container)
        ViewBindings.findChildViewById<LinearLayout>(view, HomeR.id.homescreen_container)
            ?: throw missingView(view, HomeR.id.homescreen_container)
        val paymentButtons = ViewBindings.findChildViewById<View>(view, HomeR.id.homescreen_payment_buttons)
            ?: throw missingView(view, HomeR.id.homescreen_payment_buttons)
        ViewBindings.findChildViewById<NccRoundButton>(paymentButtons, HomeR.id.payment_button_1)
            ?: throw missingView(paymentButtons, HomeR.id.payment_button_1)
        ViewBindings.findChildViewById<NccRoundButton>(paymentButtons, HomeR.id.payment_button_2)
            ?: throw missingView(paymentButtons, HomeR.id.payment_button_2)
        ViewBindings.findChildViewById<NccRoundButton>(paymentButtons, HomeR.id.payment_button_3)
            ?: throw missingView(paymentButtons, HomeR.id.payment_button_3)
        ViewBindings.findChildViewById<NccRoundButton>(paymentButtons, HomeR.id.payment_button_4)
            ?: throw missingView(paymentButtons, HomeR.id.payment_button_4)
        // The payment button container must also be an NccRoundButtonGroup; otherwise this cast
        // throws ClassCastException.
        paymentButtons as NccRoundButtonGroup
        val homeScreenTitle =
            ViewBindings.findChildViewById<AppCompatTextView>(view, HomeR.id.homescreen_title)
                ?: throw missingView(view, HomeR.id.homescreen_title)
        val loadingContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, HomeR.id.loading_container)
                ?: throw missingView(view, HomeR.id.loading_container)
        val loadingView = ViewBindings.findChildViewById<View>(view, HomeR.id.loading_view)
            ?: throw missingView(view, HomeR.id.loading_view)
        val aBalance = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.a_balance)
            ?: throw missingView(loadingView, HomeR.id.a_balance)
        val aTitle = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.a_title)
            ?: throw missingView(loadingView, HomeR.id.a_title)
        val cAvailable = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.c_available)
            ?: throw missingView(loadingView, HomeR.id.c_available)
        val cBalance = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.c_balance)
            ?: throw missingView(loadingView, HomeR.id.c_balance)
        val cTitle = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.c_title)
            ?: throw missingView(loadingView, HomeR.id.c_title)
        val cardSubtitle = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.card_subtitle)
            ?: throw missingView(loadingView, HomeR.id.card_subtitle)
        val custodySubtitle = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.custody_subtitle)
            ?: throw missingView(loadingView, HomeR.id.custody_subtitle)
        // The loading view is itself the shimmer animation that showSkeleton starts and
        // showEmptyState stops.
        val loadingAnimation: ShimmerAnimation = loadingView as ShimmerAnimation
        val lBalance = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.l_balance)
            ?: throw missingView(loadingView, HomeR.id.l_balance)
        val lImage = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.l_image)
            ?: throw missingView(loadingView, HomeR.id.l_image)
        val lTitle = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.l_title)
            ?: throw missingView(loadingView, HomeR.id.l_title)
        val loanAvailable = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.loan_available)
            ?: throw missingView(loadingView, HomeR.id.loan_available)
        ViewBindings.findChildViewById<RelativeLayout>(loadingView, HomeR.id.shimmer_loan_layout)
            ?: throw missingView(loadingView, HomeR.id.shimmer_loan_layout)
        val xAvailable = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.x_available)
            ?: throw missingView(loadingView, HomeR.id.x_available)
        val xBalance = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.x_balance)
            ?: throw missingView(loadingView, HomeR.id.x_balance)
        val xImage = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.x_image)
            ?: throw missingView(loadingView, HomeR.id.x_image)
        val xTitle = ViewBindings.findChildViewById<View>(loadingView, HomeR.id.x_title)
            ?: throw missingView(loadingView, HomeR.id.x_title)
        // The skeleton's placeholder views are gathered into their own binding, which is exposed
        // as loadingBinding.
        val loadingBinding = QuickActionsProviderBinding(
            loadingAnimation, aBalance, aTitle, cAvailable, cBalance, cTitle, cardSubtitle, custodySubtitle,
            lBalance, lImage, lTitle, loanAvailable, xAvailable, xBalance, xImage, xTitle
        )
        val lockableNestedScrollView =
            ViewBindings.findChildViewById<LockableNestedScrollView>(view, HomeR.id.scroll_view)
                ?: throw missingView(view, HomeR.id.scroll_view)
        val swipeRefreshLayout =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, HomeR.id.swipe_refresh)
                ?: throw missingView(view, HomeR.id.swipe_refresh)
        val topBannerContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, HomeR.id.top_banner_layout)
                ?: throw missingView(view, HomeR.id.top_banner_layout)
        val widgetAndLoadingContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, HomeR.id.widget_and_loading_container)
                ?: throw missingView(view, HomeR.id.widget_and_loading_container)
        val widgetContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, HomeR.id.widget_container)
                ?: throw missingView(view, HomeR.id.widget_container)
        // The inflated root must be a CoordinatorLayout, or this cast throws.
        binding = HomeScreenBinding(
            view as CoordinatorLayout,
            disturbanceBannerContainer,
            homeScreenTitle,
            loadingContainer,
            loadingBinding,
            lockableNestedScrollView,
            swipeRefreshLayout,
            topBannerContainer,
            widgetAndLoadingContainer,
            widgetContainer
        )
        // The title starts hidden, and onViewCreated still reads its text for the accessibility
        // title.
        requireBinding().homescreenTitle.visibility = View.GONE

        val lifecycleOwner = viewLifecycleOwner
        // Blocking events are collected in the view lifecycle's scope. The collection restarts
        // each time the fragment reaches STARTED and is cancelled when it drops below that state,
        // and every event passes through FilteringCollector before collectBlockingEvents.
        lifecycleOwner.lifecycleScope.launch {
            this@HomeScreenFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.blockingEvents.collect(
                    FilteringCollector(FlowCollector<BlockingEvent> { event -> collectBlockingEvents(event) })
                )
            }
        }

        return requireBinding().root
    }

    /**
     * The exception message names the missing view by its resource name, resolved through the
     * parent's resources.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    private fun collectBlockingEvents(event: BlockingEvent) {
        // The event's content is not used. A dialog tagged "NbDialog" is shown only when none is
        // present, so repeated events give a single dialog.
        if (parentFragmentManager.findFragmentByTag("NbDialog") == null) {
            BlockingEventDialog().show(parentFragmentManager, "NbDialog")
        }
    }

    override fun showSections(
        groupDataList: List<HomeScreenGroupData>,
        hasCards: Boolean,
        isPortfolioBlockingShown: Boolean,
        hasPaymentButtons: Boolean,
        shouldRenderReorderButton: Boolean,
        withHolding: Boolean
    ) {
        // Fragment transactions cannot be committed after state is saved, so the whole rebuild is
        // skipped and widgetsLoaded stays as it was.
        if (this.isStateSaved()) {
            return
        }

        val fragments = childFragmentManager.fragments
        // With no groups and no child fragments there is nothing to replace, but the flag and the
        // pending offers below are still handled.
        if (groupDataList.isNotEmpty() || fragments.isNotEmpty()) {
            val transaction = this.childFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            // Every child fragment is removed, including the edit button, the banners and the
            // directly added widgets, not only the group fragments.
            for (fragment in fragments) {
                // clean the old group fragments
                transaction.remove(fragment)
            }

            // clean the widget group fragments map
            this.groupFragments.clear()

            // add the Edit and Reorder buttons view if needed
            if (shouldRenderReorderButton) {
                // The edit button fragment gets its tag and the scroll view id through its
                // arguments. It is added first to the container and hidden again after the commit.
                val containerId = requireBinding().widgetContainer.id
                val scrollViewId = requireBinding().scrollView.id
                val editWidgetButtonFragment: Fragment = HomeScreenEditButtonFragment()

                val bundle = Bundle()
                bundle.putString("extra_edit_button_tag", "HomeScreenEditOrReorderButtonTag")
                bundle.putInt("extra_scroll_view_id", scrollViewId)
                editWidgetButtonFragment.arguments = bundle
                transaction.add(containerId, editWidgetButtonFragment)
            }

            // The other-banks banner (hasCards: the presenter's showOtherBanks flag) goes in before
            // the first group whose index is past the accounts-and-cards group. Example: if that
            // is 1, groups 0 and 1 come first, then the banner, then group 2. If no later group
            // exists, the banner is appended after the loop.
            var shouldShowCards = hasCards
            for ((currentIndex, g) in groupDataList.withIndex()) {
                if (shouldShowCards) {
                    if (currentIndex > HomeScreenUtils.indexOfAccountsCards(groupDataList)) {
                        transaction.add(requireBinding().widgetContainer.id, OtherBanksBannerFragment())
                        shouldShowCards = false
                    }
                }

                val groupType = g.widgetGroupType
                // Group types are matched by their declaration order
                when (groupType.ordinal) {
                    // These widgets are added directly as fragments, each tagged with the quick
                    // actions value and wired to the load listener. Only QuickActionsFragment
                    // widgets receive withHolding, and the cast throws when a widget is not
                    // WidgetLoadable.
                    0 -> for (widget in g.primaryContent) {
                        val w = widget as WidgetLoadable
                        w.setWidgetLoadListener(widgetLoadListener)
                        transaction.add(
                            requireBinding().widgetContainer.id,
                            w as Fragment,
                            ProductType.QUICK_ACTIONS.value
                        )
                        if (w is QuickActionsFragment) {
                            w.withHolding = withHolding
                        }
                    }

                    // These widgets are added, tagged with the payments value, only when
                    // hasPaymentButtons is true; otherwise this group adds nothing.
                    1 -> if (hasPaymentButtons) {
                        for (widget in g.primaryContent) {
                            val w = widget as WidgetLoadable
                            w.setWidgetLoadListener(widgetLoadListener)
                            transaction.add(
                                requireBinding().widgetContainer.id,
                                w as Fragment,
                                ProductType.PAYMENTS.value
                            )
                        }
                    }

                    // These two kinds always get a group fragment, even when empty. Among them,
                    // only the ACCOUNTS_CARDS type is given the scroll view.
                    2, 5 -> {
                        val groupFragment = createGroupFragment(g)
                        groupFragment.setWidgetLoadListener(widgetLoadListener)
                        groupFragments.put(groupType, groupFragment)
                        transaction.add(requireBinding().widgetContainer.id, groupFragment, groupType.value)
                        if (groupType == ProductType.ACCOUNTS_CARDS) {
                            groupFragment.attachScrollView(requireBinding().scrollView)
                        }
                    }

                    // This kind adds nothing to the screen.
                    3 -> {
                    }

                    4 -> {
                        // When shown, the savings promo banner goes in front of this group's
                        // fragment.
                        if (isPortfolioBlockingShown) {
                            transaction.add(requireBinding().widgetContainer.id, SavingsPromoBannerFragment())
                        }
                        // if there is at least one widgets in one of the positions then we should show the group fragment
                        if (!(g.primaryContent.isEmpty() && g.sectionedContent.isEmpty())) {
                            val groupFragment = createGroupFragment(g)
                            groupFragment.setWidgetLoadListener(widgetLoadListener)
                            groupFragments.put(groupType, groupFragment)
                            transaction.add(requireBinding().widgetContainer.id, groupFragment, groupType.value)
                            groupFragment.attachScrollView(requireBinding().scrollView)
                        }
                    }

                    6 -> {
                        // Uses the same emptiness rule as the branch above, but adds no banner and
                        // attaches no scroll view.
                        if (!(g.primaryContent.isEmpty() && g.sectionedContent.isEmpty())) {
                            val groupFragment = createGroupFragment(g)
                            groupFragment.setWidgetLoadListener(widgetLoadListener)
                            groupFragments.put(groupType, groupFragment)
                            transaction.add(requireBinding().widgetContainer.id, groupFragment, groupType.value)
                        }
                    }

                    7 -> {
                        // This kind always gets a group fragment, and no load listener is set on
                        // it.
                        val groupFragment = createGroupFragment(g)
                        groupFragments.put(groupType, groupFragment)
                        transaction.add(requireBinding().widgetContainer.id, groupFragment, groupType.value)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            if (shouldShowCards) {
                // need to add the other-banks banner to the end of list
                transaction.add(requireBinding().widgetContainer.id, OtherBanksBannerFragment())
            }

            // commitNow runs the removals and additions at once, so the new fragments exist before
            // the flag and the replays below.
            transaction.commitNow()
        }

        // Hides the edit button added above; the load listener reveals it once no widget is
        // loading.
        if (shouldRenderReorderButton) {
            removeEditFragment()
        }

        // From here on, offers are shown straight away instead of being parked.
        this.widgetsLoaded = true
        // Only one kind of pending offer is replayed. With OFFER_V3 on, a parked classic offer
        // stays parked; with it off, a parked redesigned offer does. The replay calls openLink or
        // openDetails, which now get past the widgetsLoaded check.
        if (this.featureFlags.isEnabled(RemoteConfigKey.OFFER_V3)) {
            val redesignedOffer = this.pendingRedesignedOffer
            if (redesignedOffer != null) {
                this.openLink(redesignedOffer, this.pendingOfferText)
                this.pendingRedesignedOffer = null
                this.pendingOfferText = null
                return
            }
        } else {
            val offer = this.pendingOffer
            if (offer != null) {
                this.openDetails(offer, this.pendingOfferText)
                this.pendingOffer = null
                this.pendingOfferText = null
            }
        }
    }

    override fun onDestroyView() {
        // Tears down view-bound state before super: the bell, the shimmer, the in-screen and
        // activity banners, the pending offers, the binding and the snackbar. The presenter is
        // told the view is gone before the binding is dropped.
        this.notificationBellHolder = null
        this.showEmptyState()
        this.offerContainer?.removeAllViews()
        this.offerContainer?.visibility = View.GONE

        BannerViews.removeBanner(this.activity)
        this.presenter.onViewDestroyed()
        this.pendingOffer = null
        this.pendingRedesignedOffer = null
        this.pendingOfferText = null
        this.binding = null
        this.snackbar = null
        // The blocking dialog is dismissed while allowing state loss, since the view can be
        // destroyed after state is saved.
        val dialog = this.parentFragmentManager.findFragmentByTag("NbDialog")
        if (dialog != null) {
            (dialog as DialogFragment).dismissAllowingStateLoss()
        }

        super.onDestroyView()
    }

    override fun onEditButtonClicked() {
        // Sends the edit-home analytics event in deferred mode, then opens the manage screen
        // through navigateBack on the attached view.
        val presenter = this.presenter as HomePresenter
        val data = CustomData()
        data.put(AnalyticsKey.WA_EVENT_TEMPLATE, "overview")
        data.put(AnalyticsKey.WA_EVENT_EVENT, "link")
        data.put(AnalyticsKey.WA_EVENT_LABEL, "homescreen-edithome-settings")
        data.put(AnalyticsKey.WA_EVENT_MODE, "deferred")
        HomeScreenAnalytics.sendEvent("homescreen-edithome-settings", data)
        presenter.attachedView().navigateBack()
    }

    override fun onResume() {
        // On every resume, asks the presenter to refresh widgets, notifications and offers,
        // applies the remote welcome title, and then decides whether offers use the in-screen
        // container.
        super.onResume()

        val presenter = this.presenter as HomePresenter

        val appVariant: AppVariant = presenter.variant
        presenter.refreshWidgets()
        presenter.refreshNotifications()
        presenter.refreshOffers()

        val welcomeTextKey = RemoteConfigKey.HOMESCREEN_WELCOME_TEXT
        val itemStore = presenter.remoteConfigs
        // The welcome text arrives as JSON holding one text per language. A malformed value throws
        // JsonSyntaxException, which is caught and ignored, so the title is left unchanged.
        if (itemStore.isEnabled(welcomeTextKey)) {
            val json = itemStore.getKey(welcomeTextKey)

            if (json.isNotEmpty()) {
                try {
                    val remoteWelcomeText =
                        Gson().fromJson(json, TypeToken.get(RemoteWelcomeText::class.java))

                    val welcomeTextEnglish: String = remoteWelcomeText.en
                    val welcomeTextFinnish: String = remoteWelcomeText.fi
                    val welcomeTextSwedish: String = remoteWelcomeText.sv
                    val welcomeTextNorwegian: String = remoteWelcomeText.nb
                    val welcomeTextDanish: String = remoteWelcomeText.da

                    // The market number picks exactly one translation, and an empty translation
                    // for that market sets no title, because each branch checks a different
                    // market. For example, market 2 with an empty fi text leaves the title as it
                    // was.
                    if (2 == appVariant.getMarket() && welcomeTextFinnish.isNotEmpty()) {
                        presenter.attachedView().showTitle(welcomeTextFinnish)
                    } else if (appVariant.getMarket() == 0 && welcomeTextDanish.isNotEmpty()) {
                        presenter.attachedView().showTitle(welcomeTextDanish)
                    } else if (4 == appVariant.getMarket() && welcomeTextSwedish.isNotEmpty()) {
                        presenter.attachedView().showTitle(welcomeTextSwedish)
                    } else if (3 == appVariant.getMarket() && welcomeTextNorwegian.isNotEmpty()) {
                        presenter.attachedView().showTitle(welcomeTextNorwegian)
                    } else if ((1 == appVariant.getMarket() || 6 == appVariant.getMarket())
                        && welcomeTextEnglish.isNotEmpty()
                    ) {
                        presenter.attachedView().showTitle(welcomeTextEnglish)
                    }
                } catch (_: JsonSyntaxException) {
                }
            }
        }

        // The in-screen top banner is used only when the rearrangement flag is on and the offer
        // banner config is both active and at the top. In every other case setButtonEnabled clears
        // offerContainer, and offers become activity-level banners.
        presenter.attachedView().setButtonEnabled(
            presenter.features.isEnabled(
                FeatureFlag.ONE2ONE_OFFER_BANNER_REARRANGEMENT
            ) && presenter.offerBannerConfig.value.isActive &&
                presenter.offerBannerConfig.value.isTop
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onViewCreated reads back.
        outState.putBoolean("widgets_loaded_key", this.widgetsLoaded)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        // Chooses where offers are drawn: the top banner layout when true, and no container when
        // false. The true case needs the binding to exist.
        this.offerContainer =
            (if (isEnabled) requireBinding().topBannerLayout else null)
    }

    companion object {
        @JvmStatic
        fun createGroupFragment(groupData: HomeScreenGroupData): HomeWidgetGroupFragment {
            val primaryContent = groupData.primaryContent
            val sectionedContent = groupData.sectionedContent
            return HomeWidgetGroupFragment.newInstance(
                groupData.widgetGroupType,
                groupData.title,
                groupData.subtitle,
                groupData.footer,
                primaryContent,
                sectionedContent,
                primaryContent.isEmpty() && groupData.sectionedContent.isEmpty(),
                groupData.primaryContent.isEmpty() && groupData.sectionedContent.isEmpty(),
                groupData.shouldUseWidgetGroupCollapsedDefaultState
            )
        }
    }
}

/*
 * Drives the home screen. A reload shows a skeleton and loads the widget groups first. It then
 * loads the offer banner, the personalization settings and the account balances side by side,
 * builds the sections and the two promotions, and hands them to the attached view along with tabs,
 * guidance flags and the edit state. Every Rx subscription goes into one CompositeDisposable, and
 * the notification badge runs in a main-dispatcher coroutine scope; both are dropped on detach and
 * on view destruction. Helper objects such as HomeItemsSupplier, BalanceTotalsCollector and
 * ProductOrdersConsumer receive the presenter itself, so they read and write its fields during a
 * load.
 */
package accounts.widget

import android.content.SharedPreferences
import app.category.CategoryHolder
import app.category.CategoryType
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.Feature
import app.common.features.FeatureFlags
import app.dispatch.MultiHandler2
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.flow.GetNotificationsUseCaseParameters
import app.home.content.BannerPositionConfiguration
import app.home.content.HomeScreenGroupData
import app.home.content.OverviewData
import app.home.content.SectionType
import app.home.ui.HomeScreenPresenterView
import app.home.widgets.WidgetManagerList
import app.list.GetDisturbanceMessagesUseCase
import app.loans.LoanApplication
import app.notifications2.ItemProvider
import app.offers.OfferFeed
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.home.content.ProductType
import java.math.BigDecimal
import app.personalization.PersonalizationSettings
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.presenter.BasePresenter
import app.product.ProductService
import app.quickactions2.QuickActionsProvider
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import savings.api.SavingsRepository
import app.tink.TinkRepository
import app.tink.util.isTinkAvailable
import app.ui6.ResourceStringProvider
import com.google.gson.Gson
import app.variant.supportsAccountProducts
import app.guidance.GuidanceType
import homescreen.HomeScreenAnalytics
import homescreen.HomeScreenUtils
import homescreen.findWidgetByType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import mvp.HomePresenterHolder
import nb.common.event.BlockingEvent
import app.events.EventHost
import org.koin.java.KoinJavaComponent
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.guidance.GuidanceController
import nb.features.home.view.HomeScreenEditView
import notifications2.MessageCentreFilters
import notifications5.LastShownOfferTracker
import permissions.UserAuthorisationPermissions
import services.AvailabilityChecker
import timeline.LoanServicesFilter

/**
 * Receives all of its collaborators through the constructor. The view type comes from
 * BasePresenter, and HomePresenterHolder gives other components access to this presenter and its
 * attached view.
 */
class HomePresenter(
    val variant: AppVariant,
    val features: FeatureFlags,
    val remoteConfigs: ItemStore,
    val sharedPreferences: SharedPreferences,
    private val applicationPreferences: SharedPreferences,
    private val rxBus: RxBus,
    private val personalizationService: PersonalizationSettingsSource,
    private val offerServiceHelper: OfferFeed,
    private val productService: ProductService,
    val tinkService: TinkRepository,
    private val savingsService: SavingsRepository,
    val widgetManagers: WidgetManagerList,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    val homeScreenUtils: HomeScreenUtils,
    val guidanceUtil: GuidanceController,
    private val notificationCenterService: ItemProvider,
    val getDisturbanceMessagesUseCase: GetDisturbanceMessagesUseCase,
    val getOfferCountUseCase: LastShownOfferTracker,
    val getLoanApplicationsUseCase: LoanServicesFilter,
    private val getInsightsAvailabilityUseCase: AvailabilityChecker,
    private val getQuickActionsUseCase: QuickActionsProvider,
) : BasePresenter<HomeScreenPresenterView>(), HomePresenterHolder {
    /**
     * Used to create notificationScope, so the badge work and its view updates run on the main
     * thread.
     */
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * Holds every Rx subscription made here. It is cleared rather than disposed, so the same
     * container keeps accepting subscriptions after the next attach.
     */
    val disposables = CompositeDisposable()

    /** The personalization service that stores the home screen's widget order. */
    val widgetService: PersonalizationSettingsSource
        get() = personalizationService
    /**
     * Replaced with a new scope on each subscribeNotificationCount call that passes the permission
     * check. It is cancelled in detachView and onViewDestroyed.
     */
    var notificationScope: CoroutineScope? = null
    var loansScope: CoroutineScope? = null
    /**
     * Null means no widget load has finished since loadContent last started. The widget stream
     * fills it, and refreshWidgets reads it to decide whether to reload.
     */
    var cachedItems: ArrayList<Any?>? = null

    /** The saved order of the product groups; null until the personalization settings load. */
    var productOrder: List<ProductType>? = null

    var tipsLoaded = false
    var offersLoaded = false

    /**
     * Used when OFFER_V3 is off. The other banner field is used when it is on, and
     * buildOfferBannerSource resets only the field that belongs to the active mode.
     */
    var offerBanner: One2OneOffer? = null
    var rearrangedOfferBanner: One2OneOffer2? = null
    /**
     * When true, editing and the edit guidance are withheld whatever personalizationState holds.
     */
    var personalizationOff = false
    /**
     * Its target is the list that balanceTotals exposes, and loadContent clears it before each
     * account load.
     */
    val responseCache = MultiHandler2(15)

    /** The per-currency balance subtotals that responseCache holds. */
    @Suppress("UNCHECKED_CAST")
    val balanceTotals: ArrayList<Pair<BigDecimal, String>>
        get() = responseCache.target as ArrayList<Pair<BigDecimal, String>>
    /**
     * While this is null, every title passed to the view falls back to an empty string.
     */
    var stringProvider: ResourceStringProvider? = null
    /**
     * Parsed from remote config on first access and then kept for the presenter's lifetime. If
     * Gson yields null, a default BannerPositionConfiguration is used instead.
     */
    val offerBannerConfig = lazy {
        Gson().fromJson(remoteConfigs.getKey(RemoteConfigKey.ONE2ONE_BANNER_POSITION), BannerPositionConfiguration::class.java)
            ?: BannerPositionConfiguration()
    }
    /**
     * Rebuilt from scratch on every successful load before it is passed to the view.
     */
    val tabs = ArrayList<Feature>()
    /**
     * Starts as DISABLED. A completed load moves it to ENABLED unless the settings error handler
     * has set DISABLED_NO_PERSONALIZATION_OR_SERVICE. The success and error handlers here leave
     * that failure state as it is.
     */
    var personalizationState: PersonalizationState = PersonalizationState.DISABLED
    /**
     * Filled by onTipEvent without duplicates; CategoryType.NONE is never added.
     */
    val dismissedTips = ArrayList<CategoryType>()

    /**
     * The product categories whose load failed in the latest load. The fragment reads and clears
     * them once every widget has loaded.
     */
    val failedCategories = ArrayList<ProductCategory>()

    /** While true, failed categories are cleared without an error message. */
    var errorsSuppressed = false

    /** Set when the personalization settings could not be loaded. */
    var settingsLoadFailed = false

    /** Set when a reload was asked for while no view was attached; the next view reloads. */
    var reloadPending = false

    /**
     * Resolved from Koin only on first access, with null events filtered out.
     */
    override val blockingEvents: Flow<BlockingEvent> by lazy {
        KoinJavaComponent.get<EventHost>(EventHost::class.java).eventBus.filterNotNull()
    }

    /**
     * Subscribing to the bus here makes onTipEvent receive events only while a view is attached.
     */
    override fun attachView(view: HomeScreenPresenterView) {
        super.attachView(view)
        rxBus.subscribe(this)
    }

    /**
     * Subscriptions and the badge scope are dropped before super.detachView, so no pending
     * callback reaches the view once it is detached.
     */
    override fun detachView() {
        disposables.clear()
        rxBus.unsubscribe(this)
        notificationScope?.cancel()
        super.detachView()
    }

    override fun attachedView(): HomeScreenPresenterView = view()

    /**
     * Loads the whole home screen again. Without a view the reload waits for the next one.
     * [force] also drops what the product service has cached.
     */
    override fun reload(force: Boolean) {
        if (!isViewAttached) {
            reloadPending = true
            return
        }
        reloadPending = false
        // Error state is reset so that the failures reported afterwards come only from this load.
        failedCategories.clear()
        settingsLoadFailed = false
        // Only the ACCOUNT category cache is dropped; the other categories keep their cached data.
        if (force) {
            productService.clearCache(ProductCategory.ACCOUNT)
        }
        loadContent()
    }

    /** Drops the work that only the destroyed view needed. */
    override fun onViewDestroyed() {
        disposables.clear()
        notificationScope?.cancel()
    }

    /** Loads the widgets when no load has completed since the last reload started. */
    fun refreshWidgets() {
        // Calls reload(false), so the product cache is kept. Without a view, this only marks the
        // reload as pending.
        if (cachedItems == null) {
            reload(false)
        }
    }

    /**
     * Asks for the badge count again through a newly created scope.
     */
    fun refreshNotifications() {
        subscribeNotificationCount()
    }

    /** Fetches the offer banner again and shows it. */
    fun refreshOffers() {
        // buildOfferBannerSource already swallows its own errors, so only a completion handler is
        // needed. updateOfferBanner then shows whatever banner was stored, or nothing if none was.
        disposables.add(
            buildOfferBannerSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateOfferBanner() },
        )
    }

    /**
     * Loads the Tink connections without forcing a refresh and maps each one against the current
     * items. ExternalAccountsConsumer then merges the collected list into the group and sections.
     * The action runs in doFinally, so it fires on success, on error and on disposal. Any error
     * shows the empty state.
     */
    fun fetchLoanApplications(
        sections: Map<OverviewData, List<HomeScreenEditView>>,
        dataSource: List<HomeScreenEditView>,
        group: HomeScreenGroupData,
        action: () -> Any?,
    ) {
        // Items with a null key are dropped, so orEmpty never actually substitutes. When keys
        // repeat, associateBy keeps the last item: keys a, null, a give a map of a to the third
        // item.
        val currentItems =
            dataSource.filter { source -> source.itemKey() != null }.associateBy { source ->
                source.itemKey().orEmpty()
            }

        disposables.add(
            tinkService.loadConnections(false)
                .flatMapObservable(ExternalAccountsMapper(this, currentItems))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally { action() }
                .subscribe(
                    ExternalAccountsConsumer(group, this, sections, currentItems, dataSource),
                    { view().showEmptyState() },
                ),
        )
    }

    /**
     * A default order takes precedence over the supplied items: one fresh fragment is built with
     * createFragment(true). Otherwise the supplied items are used. The result is empty when there
     * are no items or when no manager matches widgetType.
     */
    fun resolveAccountItems(
        items: List<HomeScreenEditView>?,
        widgetType: SettingsEntry.WidgetType,
        isDefaultOrder: Boolean,
    ): List<HomeScreenEditView> {
        return when {
            isDefaultOrder -> widgetManagers.widgetManagers.findWidgetByType(widgetType)
                ?.createFragment(true)?.let { listOf(it) } ?: emptyList()

            !items.isNullOrEmpty() -> items
            else -> emptyList()
        }
    }

    /**
     * The precedence is the reverse of resolveAccountItems: supplied items win. For example, items
     * null and isDefaultOrder false give a single fragment created with false, or an empty list
     * when no manager of that type exists.
     */
    fun resolveItems(
        items: List<HomeScreenEditView>?,
        widgetType: SettingsEntry.WidgetType,
        isDefaultOrder: Boolean,
    ): List<HomeScreenEditView> {
        return when {
            !items.isNullOrEmpty() -> items
            else -> widgetManagers.widgetManagers.findWidgetByType(widgetType)?.createFragment(
                isDefaultOrder,
            )?.let { listOf(it) } ?: emptyList()
        }
    }

    /**
     * The OFFER_V3 flag picks the banner field and the view call; it is the same flag
     * buildOfferBannerSource uses when it stores the banner. Nothing is shown if the chosen banner
     * is null. A position is passed only when the rearrangement feature is on and the remote
     * config is active; otherwise it is null.
     */
    fun updateOfferBanner() {
        when {
            remoteConfigs.isEnabled(RemoteConfigKey.OFFER_V3) -> rearrangedOfferBanner?.let { offer ->
                view().openLink(
                    offer = offer,
                    position = if (features.enabled(FeatureFlag.ONE2ONE_OFFER_BANNER_REARRANGEMENT) &&
                        offerBannerConfig.value.isActive
                    ) {
                        offerBannerConfig.value.position
                    } else {
                        null
                    },
                )
            }

            else -> offerBanner?.let { offer ->
                view().openDetails(
                    offer = offer,
                    position = if (features.enabled(FeatureFlag.ONE2ONE_OFFER_BANNER_REARRANGEMENT) &&
                        offerBannerConfig.value.isActive
                    ) {
                        offerBannerConfig.value.position
                    } else {
                        null
                    },
                )
            }
        }
    }

    fun subscribeNotificationCount() {
        // Without this permission no scope is created, and the badge is never updated.
        if (userAuthorisationPermissions.check(UserAuthorisationPermissions.PermissionType.NOTIFICATIONS_CENTER_EVENTS_WRITE)) {
            notificationScope = CoroutineScope(mainDispatcher)
            notificationScope?.launch {
                val dateFrom = MessageCentreFilters.todayStartMillis(applicationPreferences, variant)
                val dateTo = MessageCentreFilters.lookbackStartMillis(applicationPreferences, variant, features)
                // The availability result decides which event categories go into the filter.
                val insightsAvailable = getInsightsAvailabilityUseCase.check(false) as Boolean
                val eventTypes = MessageCentreFilters.categoriesFor(variant, insightsAvailable)
                val filters = GetNotificationsUseCaseParameters(null, dateFrom, dateTo, eventTypes)
                // The subscription joins disposables so that detach drops it. Each count is sent
                // back through notificationScope so the view is updated on the main dispatcher.
                disposables.add(
                    notificationCenterService.toModel(filters).subscribe(
                        { notificationCount ->
                            notificationScope?.launch {
                                view().updateNotificationBadge(
                                    notificationCount.toString(),
                                    stringProvider?.getString(R.string.G_Household_Notifications_Mobile) ?: "",
                                )
                            }
                        },
                        { error ->
                            Objects.toString(error)
                            // On error, the badge text is cleared but the title is still supplied.
                            val view = view()
                            val title = stringProvider?.getString(R.string.G_Household_Notifications_Mobile) ?: ""
                            view.updateNotificationBadge("", title)
                        },
                    ),
                )
            }
        }
    }

    /**
     * Resets the stored banner when it is called, not when the source is subscribed, and sets it
     * only if the Maybe succeeds. Errors are reported and then completed, so callers never see a
     * failure. An empty Maybe completes and leaves the banner null.
     */
    fun buildOfferBannerSource(): Completable = when {
        remoteConfigs.isEnabled(RemoteConfigKey.OFFER_V3) -> {
            rearrangedOfferBanner = null
            Completable.fromMaybe(
                offerServiceHelper.redeemableOffers("ND_HOMEPAGE")
                    .doOnSuccess { rearrangedOfferBanner = it }
                    .doOnError(BannerLoadFailureHandler)
                    .onErrorComplete(),
            )
        }

        else -> {
            offerBanner = null
            Completable.fromMaybe(
                offerServiceHelper.activeOffers("ND_HOMEPAGE")
                    .doOnSuccess { offerBanner = it }
                    .doOnError(BannerLoadFailureReporter)
                    .onErrorComplete(),
            )
        }
    }

    /**
     * Runs four steps in a fixed order: the widget groups; then the banner, settings and account
     * loads merged together; then the home items, which are built only after those writes; and
     * finally the two promotion decisions.
     */
    fun loadContent() {
        view().showSkeleton()
        // Enabled widget managers are grouped into a map, regrouped into sections, and kept only
        // if the filter passes. Each section entry becomes an observable. concatMapEager
        // subscribes to them all at once but emits in entry order. Errors are logged and
        // completed, so the rest of the load goes on with cachedItems still null.
        val optimizedTabs = Observable.fromIterable(widgetManagers.widgetManagers)
            .subscribeOn(Schedulers.io())
            .filter(EnabledWidgetPredicate)
            .map(WidgetGroupMapper)
            .toMap(GroupKeySelector, GroupValueSelector)
            .flatMapObservable(GroupEntriesMapper)
            .toMap(SectionKeySelector, AllValuesTrue)
            .subscribeOn(Schedulers.io())
            .filter(AnyTrueValueFilter)
            .map(MapEntrySetMapper)
            .flattenAsObservable { it }
            .concatMapEager(EntryObservableMapper(this))
            .toList()
            .flatMapCompletable { items -> Completable.fromAction { cachedItems = ArrayList(items) } }
            .doOnError(WidgetsLoadErrorLogger)
            .onErrorComplete()
        // Built here, so the stored banner is already cleared when loadContent runs.
        val offerBannerRequest = buildOfferBannerSource()
        cachedItems = null
        // The settings flow is cast to a Single. A failure marks the settings as failed and
        // disables personalization, but the step still completes.
        val personalizationRequest = Completable.fromMaybe(
            (personalizationService.getSettingsFlow() as Single<PersonalizationSettings>)
                .map(ResponseBodyExtractor)
                .doOnSuccess(ProductOrdersConsumer(this))
                .doOnError {
                    settingsLoadFailed = true
                    personalizationState = PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE
                }
                .onErrorComplete(),
        )

        // Cleared before the account load so that BalanceTotalsCollector adds to an empty list.
        balanceTotals.clear()
        // A failed account load records ACCOUNT in failedCategories and continues with an empty
        // ProductList, so BalanceTotalsCollector still runs. Variants without account products
        // skip this step.
        val settings = when {
            variant.supportsAccountProducts() -> Completable.fromSingle(
                productService.loadProducts(ProductCategory.ACCOUNT, false)
                    .onErrorReturn {
                        failedCategories.add(ProductCategory.ACCOUNT)
                        ProductList()
                    }
                    .doOnSuccess(BalanceTotalsCollector(this))
                    .doOnError(TotalBalancesErrorLogger)
                    .subscribeOn(Schedulers.io()),
            ).onErrorComplete()

            else -> Completable.complete()
        }
        // Captured by the savings lambda to tell a failed state load apart from one that simply
        // shows no promotion, so the closed preference is not saved after a failure.
        var savingsStateFailed = false
        val combined = optimizedTabs
            .andThen(Completable.mergeArray(offerBannerRequest, personalizationRequest, settings))
            .andThen(Observable.defer(HomeItemsSupplier(this)))
            .toList()
            .flatMap { items ->
                val otherBanksBanner =
                    if (isTinkAvailable(features, userAuthorisationPermissions) &&
                        !sharedPreferences.getBoolean("other_banks_banner_closed_preference_key", false)
                    ) {
                        // Tink credentials are only queried from the 10th home screen display
                        // onward; a count of 9 gives false without any call. Credential errors
                        // also give false.
                        if (guidanceUtil.displayCount(GuidanceType.HOMESCREEN_GUIDANCE) >= 10) {
                            tinkService.getCredentialsObservable(false)
                                .flatMap(ActionStateMapper(this))
                                .onErrorReturn { false }
                        } else {
                            Single.just(false)
                        }
                    } else {
                        Single.just(false)
                    }
                val savingsPromotion =
                    if (sharedPreferences.getBoolean("savings_promotion_closed_key", false)) {
                        Single.just(false)
                    } else {
                        // The promotion stays possible until it is closed. A state error counts as
                        // not shown and sets savingsStateFailed.
                        savingsService.observeSavingsState(false)
                            .map(SavingsPromotionMapper)
                            .doOnError { savingsStateFailed = true }
                            .onErrorReturn { false }
                    }
                // The two flags are zipped into a pair, and HomeSectionsBuilder turns them and the
                // items into the triple that the success handler destructures.
                Single.zip(otherBanksBanner, savingsPromotion, BooleanPairCombiner)
                    .map(HomeSectionsBuilder(items, this))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (items, widgetItems, flags) ->
                    val (showOtherBanks, showSavingsPromotion) = flags
                    val quickActions = getQuickActionsUseCase.getQuickActions()
                    val householdTitle = stringProvider?.getString(R.string.G_Household_Money_Mobile) ?: ""
                    HomeScreenAnalytics.trackScreenView(
                        groupData = widgetItems,
                        quickActions = quickActions,
                        aggregationPromoShown = showOtherBanks,
                        savingsPromoShown = showSavingsPromotion,
                        homeScreenUtils = homeScreenUtils,
                        analyticsScreenViewTitle = householdTitle,
                    )
                    // Once a successful check finds the promotion not applicable, the key is
                    // saved, and later loads skip the savings query by returning false at once.
                    if (!showSavingsPromotion && !savingsStateFailed) {
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("savings_promotion_closed_key", true)
                        editor.apply()
                    }
                    val view = view()
                    // Only a variant of type 2 that is not internal needs one of the two payment
                    // read permissions; every other variant can show payments.
                    val canShowPayments = if (variant.variantType() == 2 && !variant.isInternal) {
                        userAuthorisationPermissions.check(UserAuthorisationPermissions.PermissionType.PAYMENTS_READ) ||
                            userAuthorisationPermissions.check(UserAuthorisationPermissions.PermissionType.PAYMENTS_OWN_TRANSFERS_READ)
                    } else {
                        true
                    }
                    val canEdit = !personalizationOff &&
                        personalizationState != PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE
                    // The edit guidance is offered between the 5th and 7th home screen visit
                    val showEditGuidance = if (canEdit) {
                        // The range is inclusive: counts 5, 6 and 7 qualify, while 4 or 8 do not.
                        val editGuidanceCount =
                            homeScreenUtils.guidance.displayCount(GuidanceType.OVERVIEW_EDIT_GUIDANCE)
                        !GuidanceController.isCompleted(
                            GuidanceType.OVERVIEW_EDIT_GUIDANCE,
                            homeScreenUtils.preferences,
                        ) && editGuidanceCount in 5..7
                    } else {
                        false
                    }
                    val editable = !personalizationOff &&
                        personalizationState != PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE
                    view.showSections(
                        widgetItems,
                        showOtherBanks,
                        showSavingsPromotion,
                        canShowPayments,
                        showEditGuidance,
                        editable,
                    )
                    updateOfferBanner()
                    // A completed load enables personalization unless the settings failed earlier.
                    if (personalizationState != PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE) {
                        personalizationState = PersonalizationState.ENABLED
                    }
                    view().setEditEnabled(personalizationState == PersonalizationState.ENABLED)
                    // editGuidanceShown limits the mark to once for each homeScreenUtils instance.
                    if (!personalizationOff &&
                        personalizationState != PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE &&
                        !homeScreenUtils.editGuidanceShown
                    ) {
                        homeScreenUtils.guidance.markShown(GuidanceType.OVERVIEW_EDIT_GUIDANCE)
                        homeScreenUtils.editGuidanceShown = true
                    }
                    // The insights tip needs all of these: insights not disabled, the tip not
                    // completed, the insights tab guidance never shown, and exactly the 3rd home
                    // screen display.
                    if (!homeScreenUtils.remoteConfigs.isEnabled(RemoteConfigKey.INSIGHTS_DISABLED)) {
                        val guidance = homeScreenUtils.guidance
                        val homeScreenCount = guidance.displayCount(GuidanceType.HOMESCREEN_GUIDANCE)
                        val insightsTabSeen = guidance.displayCount(GuidanceType.INSIGHTS_TAB_GUIDANCE) > 0
                        if (!GuidanceController.isCompleted(
                                GuidanceType.OVERVIEW_TAB_INSIGHTS_TIP_GUIDANCE,
                                homeScreenUtils.preferences,
                            ) && !insightsTabSeen && homeScreenCount == 3
                        ) {
                            view().showInsightsTip()
                        }
                    }
                    // MONEY_TAB and ACCOUNTS always come first. Each item then adds a tab by its
                    // category ordinal, and ordinals outside 1 to 5 add nothing. For example,
                    // ordinals 1, 4 and 0 give MONEY_TAB, ACCOUNTS, PAYMENTS, LOANS.
                    tabs.clear()
                    tabs.add(Feature.MONEY_TAB)
                    tabs.add(Feature.ACCOUNTS)
                    tabs.addAll(
                        items.mapNotNull { item ->
                            when (item.category().ordinal) {
                                1 -> Feature.PAYMENTS
                                2 -> Feature.ACCOUNTS
                                3 -> Feature.CARDS
                                4 -> Feature.LOANS
                                5 -> Feature.INVESTMENTS
                                else -> null
                            }
                        },
                    )
                    view().setTabs(tabs, false)
                    view().showEmptyState()
                },
                { error ->
                    HomeScreenAnalytics.trackError(
                        error,
                        "homescreen_content_error",
                        "content loading failed",
                        true,
                    )
                    // Errors still settle the edit state the same way the success path does, then
                    // show the empty state and the error message.
                    if (personalizationState != PersonalizationState.DISABLED_NO_PERSONALIZATION_OR_SERVICE) {
                        personalizationState = PersonalizationState.ENABLED
                    }
                    val view = view()
                    view.showEmptyState()
                    view.showErrorMessage(0)
                    view.setEditEnabled(personalizationState == PersonalizationState.ENABLED)
                },
            )

        disposables.add(combined)
    }

    /**
     * Builds a section titled G_Applications, or with a null title when there is no string
     * provider, holding one LOAN_APPLICATION widget per application keyed by its id. Applications
     * for which no fragment is created are skipped. The section is always stored in sections, even
     * with no applications, and is also returned.
     */
    fun createLoanSection(
        sections: MutableMap<OverviewData, List<HomeScreenEditView>>,
        applications: List<LoanApplication>,
    ) = OverviewData(
        stringProvider?.getString(R.string.G_Applications),
        SectionType.NORMAL,
    ).also { loanSection ->
        val viewData = mutableListOf<HomeScreenEditView>()

        applications.forEach { application ->
            val manager = widgetManagers.widgetManagers.find { manager ->
                manager.widgetType == SettingsEntry.WidgetType.LOAN_APPLICATION
            }
            manager?.createWidgetFragment(
                SettingsEntry(
                    SettingsEntry.WidgetType.LOAN_APPLICATION,
                    application.id,
                    0,
                    false,
                ),
            )?.let { vi -> viewData.add(vi) }
        }
        sections[loanSection] = viewData
    }

    /**
     * Receives bus events only between attachView and detachView. It records each category except
     * NONE at most once.
     */
    @Subscribe
    fun onTipEvent(event: CategoryHolder) {
        event.category.let { category ->
            when {
                event.category != CategoryType.NONE -> {
                    if (!dismissedTips.contains(category)) {
                        dismissedTips.add(event.category)
                    }
                }
            }
        }
    }
}

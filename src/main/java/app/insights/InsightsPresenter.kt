package app.insights

import android.content.SharedPreferences
import app.navigation3.AcceptanceChecker
import fintech.bridge.TokenSource
import app.insights2.ActionableInsight
import app.insights2.InsightAction
import app.analytics2.Analytics
import app.cache.task.NoOpAction
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.dispatch6.SummaryRepository
import app.mellenix.ui.MultiActionLambda
import app.categories.getCategoryColor
import app.categories.getCategoryIcon
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import consent3.ConsentItem
import app.consent7.FeatureDataSource
import app.events.ConsentUpdateEvent
import app.dispatch7.InsightsAnalytics
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.AggregationPanelViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.ConsentTab
import app.insights.model.MockupTab
import app.insights.model.ExpensesPanelViewData
import app.insights.model.TorlaDexPilot
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsKey
import app.insights.model.InsightsPanelData
import app.insights.model.InsightsPanelState
import app.insights.model.InsightsPanelViewData
import app.insights.model.OverviewPanelViewData
import app.insights.model.CytezoPanelViewData
import app.insights.model.PlanningPanelViewData
import app.insights.model.TransferPanelViewData
import app.insights.panel.TorlaDexPanelLoader
import app.insights.panel.LoadCytezoLambda
import app.insights.panel.CytezoInsightsLoader
import insights2.InsightsView
import app.lifecycle.Unsubscriber
import app.modules.AppModuleDefinition
import app.mvp.BasePresenter
import app.consent4.ConsentRepository
import app.consent4.EnrolmentState
import insights2.InsightsRefreshReference
import app.pfm.data.PfmBudgetsChangedEvent
import app.pfm.data.PfmRepository
import app.insights.model.BudgetItemViewData
import pfm.data.FinancialPeriod
import pfm.data.FinancialSummary
import pfm.data.PfmCategoryViewData
import app.planning.PlanningChangedEvent
import app.remoteconfig.ItemStore
import app.session2.ServerClock
import app.finance.CallbackDispatcher
import app.consent5.PanelLoadingTask
import app.tink.PfmDataChangedEvent
import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.CompletableSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxMaybe
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import com.cydalia.nb.R
import nb.features.guidance.GuidanceController
import permissions.UserAuthorisationPermissions
import java.time.LocalDate
import java.util.Locale

class InsightsPresenter(
    val tinkService: TinkRepository,
    val consentsService: FeatureDataSource,
    val pfmService: PfmRepository,
    val accountService: TokenSource?,
    val features: FeatureFlags,
    val remoteConfigs: ItemStore,
    val variant: AppVariant,
    val rxBus: RxBus,
    val guidanceUtil: GuidanceController,
    val sharedPrefs: SharedPreferences,
    val permissions: UserAuthorisationPermissions,
    val getTorlaDexUseCase: TorlaDexPanelLoader,
    val getCalendarPeriodsUseCase: SummaryRepository,
    val insightsUseCase: CytezoInsightsLoader?,
    val refreshCydaliaPartnerDataUseCase: ConsentRepository
) :
    BasePresenter<InsightsView>() {

    /**
     * Unsubscriber is posted while this presenter is still registered on the bus, then coroutines,
     * bus registration and Rx subscriptions are released.
     */
    override fun destroy() {
        rxBus.post(Unsubscriber())
        scope.coroutineContext.cancel()
        rxBus.unregister(this)
        disposables.dispose()
    }

    var insightsData: ConsentItem? = null

    var loadFailed: Boolean = false
    var isActive: Boolean = false
    var dataLoaded: Boolean = false
    var refreshStarted: Boolean = false
    var selectedDate: LocalDate? = null

    val panelItems = ArrayList<Any>()

    /** The panels in list order, under the name the panel consumers read. */
    val panels: ArrayList<Any>
        get() = panelItems
    /** The panels in list order, under the name the Cytezo panel callback reads. */
    val items: ArrayList<Any>
        get() = panelItems
    /**
     * Taken once at construction from the server clock, so it does not advance while the presenter
     * lives.
     */
    val currentDate: LocalDate = ServerClock.timeForVariant(variant).toLocalDate()
    var budgetState: BudgetPeriodState = BudgetPeriodState(0)
    /** The loaded periods in end-date order; the last one is the current period. */
    val periods = ArrayList<FinancialPeriod>()
    /** The periods under the name the category, budget and overview screens are opened with. */
    val budgetPeriods: ArrayList<FinancialPeriod>
        get() = periods

    /** The categories, summaries and actionable insights the panels show. */
    val insightsRepository = InsightsRepository(tinkService, pfmService)

    /** The planning panel's taps: a budget row opens that budget, the header the planning view. */
    val navigateToPlanning: InsightsRefreshReference = object : InsightsRefreshReference {
        override fun onBudgetInsightClicked(budget: BudgetItemViewData) {
            openRecommendation(budget.budgetId, null, true)
        }

        override fun onPlanningHeaderClicked() {
            // The budgets reload on return, as when the health pilot opens from its own card.
            budgetRefreshRequired = true
            view().openTorlaDexPilot()
        }
    }

    var refreshSubject: CompletableSubject = CompletableSubject.create()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val disposables = CompositeDisposable()
    var collectJob: Job? = null

    var onboardingDismissed = false
    /** Whether the guidance pointing at the insights settings is showing. */
    var settingsGuidanceVisible = false
    lateinit var stringProvider: ResourceStringProvider
    var transactionCategories: TinkTransactionCategories? = null
    /** The health (TorlaDex) panel's last state; the overview and transactions screens get it as a string. */
    var torlaDexState: insights.torladex.InsightsTorlaDexState = insights.torladex.InsightsTorlaDexState.Loading()
    /** Set when the health pilot opens, so the budgets reload on return. */
    var budgetRefreshRequired = false

    fun insights.torladex.InsightsTorlaDexState.asString(): String = javaClass.simpleName


    /**
     * The consent is fetched only when the cached value is not accepted. On error it is cleared
     * and loadFailed is set, which blocks reloadInsights.
     */
    fun observeInsightTab(): Completable =
        if (!AcceptanceChecker.isAccepted(insightsData, variant)) {
            view().showLoading()
            Completable.fromSingle(
                consentsService.getItem("insight-tab")
                    .doOnSuccess {
                        insightsData = it
                        loadFailed = false
                    }.doOnError {
                        view().showError()
                        insightsData = null
                        loadFailed = true
                    }
            )
        } else {
            Completable.complete()
        }

    fun reloadInsights() {
        // After a failed consent fetch nothing reloads until onPullToRefresh fetches it again.
        if (loadFailed) return
        view().dismiss()
        // The reload runs only after the current refresh completes.
        refreshSubject
            .doFinally { view().setRefreshing(false) }
            .subscribe({ loadInsights() }) { }
            .also(disposables::add)
    }


    /* ---- panel loading ---- */

    fun loadInsights() {
        // Nothing loads until the insight-tab consent is accepted.
        if (!AcceptanceChecker.isAccepted(insightsData, variant)) return

        val overviewPanel = panelItems.filterIsInstance<OverviewPanelViewData>().firstOrNull()
        val expensesPanel = panelItems.filterIsInstance<ExpensesPanelViewData>().firstOrNull()
        val incomePanel = panelItems.filterIsInstance<IncomePanelViewData>().firstOrNull()
        val transferPanel = panelItems.filterIsInstance<TransferPanelViewData>().firstOrNull()
        val insightsPanel = panelItems.filterIsInstance<InsightsPanelViewData>().firstOrNull()
        val budgetsPanel = panelItems.filterIsInstance<BudgetsPanelViewData>().firstOrNull()
        val actionablePanel = panelItems.filterIsInstance<ActionableInsightsPanelViewData>().firstOrNull()
        val planningPanel = panelItems.filterIsInstance<PlanningPanelViewData>().firstOrNull()
        val healthPanel = panelItems.filterIsInstance<TorlaDexPilot>().firstOrNull()
        val aggregationPanel = panelItems.filterIsInstance<AggregationPanelViewData>().firstOrNull()

        // Cancel the previous loading-text job so repeated loadInsights calls never leave two
        // coroutines updating the same panels.
        collectJob?.cancel()
        val updateLoading = LoadingTextCoroutine(panelItems, this)
        collectJob = scope.launch(block = updateLoading::invoke)

        // A new refresh is started unless the previous one completed successfully
        if (!refreshSubject.hasComplete()) {
            refreshStarted = true
            // rxCompletable is cold; nothing loads until the subscribe below, which forwards its
            // completion or error into refreshSubject.
            val onDispose = rxCompletable(Dispatchers.Main) { loadHistoryStart() }
            val cleanup = onDispose.doOnSubscribe(disposables::add)
            cleanup.subscribe(refreshSubject)
        }

        // Cached so that the panel subscription below and the Cytezo chain share one run of the
        // deferred steps instead of each running them again. Both deferred suppliers are built
        // only once refreshSubject completes, so they read presenter state at that moment.
        val loadCompletable = refreshSubject
            .andThen(Completable.defer(HistoryStartSupplier(this)))
            .andThen(Completable.defer(RefreshCompletableSupplier(this)))
            .cache()
        disposables.add(
            loadCompletable
                .andThen(
                    Completable.fromAction(
                        OverviewLoader(
                            overviewPanel,
                            this,
                            expensesPanel,
                            incomePanel,
                            budgetsPanel,
                            aggregationPanel,
                            insightsPanel,
                            actionablePanel,
                            planningPanel,
                            transferPanel
                        )
                    )
                )
                .subscribe(NoOpAction()) {
                    // On any error in the chain, each panel that was found is switched to the
                    // error state; absent panels are skipped by the safe calls.
                    overviewPanel?.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    expensesPanel?.data?.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    incomePanel?.data?.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    transferPanel?.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    budgetsPanel?.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    healthPanel?.state = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    actionablePanel?.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
                    view().showPanelsError()
                }
        )

        // The main panels are already subscribed above. Without a Cytezo loader only that step is
        // skipped.
        val load = insightsUseCase ?: return
        val currentCytezoItem = panelItems.filterIsInstance<CytezoPanelViewData>()
            .firstOrNull()
        val panelsLoaded = loadCompletable.doOnError(CytezoPlatformErrorHandler)
        val hasCytezoPanel = currentCytezoItem != null
        panelsLoaded
            .andThen(
                rxMaybe(Dispatchers.Main.immediate, LoadCytezoLambda(load, hasCytezoPanel)::invoke)
                    .doOnError(CytezoTinkErrorHandler)
            )
            .onErrorReturnItem(CytezoPanelViewData(InsightsPanelState.INSIGHTS_PANEL_ERROR))
            .subscribe(CallbackDispatcher(10, this), IgnoreErrorConsumer)
            .also(disposables::add)
    }


    /**
     * The first refresh step: the history start of the aggregation enrolment, from which the
     * periods are fetched. Without a finished enrolment it stays null and the period fetch fails.
     */
    suspend fun loadHistoryStart() {
        val state = refreshCydaliaPartnerDataUseCase.resolveConsentState()
        selectedDate = (state as? EnrolmentState.EnrolmentHistory)?.historyStartDate
    }

    /**
     * Loads the financial health (TorlaDex) panel, the one panel loadInsights leaves out; the
     * other screens read its state from [torlaDexState].
     */
    fun loadPanels() {
        val healthPanel = panelItems.filterIsInstance<TorlaDexPilot>().firstOrNull() ?: return
        scope.launch {
            val state = getTorlaDexUseCase.loadPanelState(true)
            torlaDexState = state
            // A customer without access to the health check gets no panel (as ExpensesStateCollector does).
            if (state == insights.torladex.InsightsTorlaDexState.Blocked) {
                panelItems.remove(healthPanel)
                viewOrNull()?.showItems(panelItems)
                return@launch
            }
            healthPanel.config = state
            healthPanel.state = if (state is insights.torladex.InsightsTorlaDexState.Error) {
                InsightsPanelState.INSIGHTS_PANEL_ERROR
            } else {
                InsightsPanelState.INSIGHTS_PANEL_CONTENT
            }
            viewOrNull()?.showItems(panelItems.indexOf(healthPanel), healthPanel)
        }
    }

    /**
     * Reloads the panels when the data changed since the last load (a budget, planning, PFM or
     * consent event cleared [dataLoaded]); otherwise the shown panels stay.
     */
    fun reloadIfStale() {
        if (dataLoaded) return
        dataLoaded = true
        buildPanels()
        loadInsights()
        loadPanels()
    }

    /**
     * Lists the tab's panels anew, each loading until its own load answers, and shows them: without the
     * insight-tab consent the consent card over the mock-ups of the expenses and income panels; with it, in
     * loadInsights' order, the overview, expenses, income, transfers, budgets, actionable insights and planning
     * panels, the financial health panel when its feature is on (the list adapter has a holder for it only then),
     * the Cytezo panel when its loader is there and the aggregation note.
     */
    fun buildPanels() {
        panelItems.clear()
        if (!AcceptanceChecker.isAccepted(insightsData, variant)) {
            panelItems.addAll(listOf(ConsentTab(), MockupTab(R.string.PFM_HH_Expenses), MockupTab(R.string.PFM_HH_Income)))
        } else {
            panelItems.addAll(listOf(OverviewPanelViewData(), ExpensesPanelViewData(InsightsPanelData()), IncomePanelViewData(InsightsPanelData()),
                TransferPanelViewData(emptyMap()), BudgetsPanelViewData(InsightsPanelState.INSIGHTS_PANEL_LOADING),
                ActionableInsightsPanelViewData(), PlanningPanelViewData()))
            if (features.isEnabled(FeatureFlag.INSIGHTS_FINANCIAL_HEALTH_PANEL)) panelItems.add(TorlaDexPilot().apply { state = InsightsPanelState.INSIGHTS_PANEL_LOADING })
            if (insightsUseCase != null) panelItems.add(CytezoPanelViewData(InsightsPanelState.INSIGHTS_PANEL_LOADING))
            panelItems.add(InsightsPanelViewData(false))
        }
        view().showItems(panelItems)
    }


    /**
     * A panel load ended (either way): the edit action, disabled while pulling down to refresh, is
     * enabled again.
     */
    fun onPanelLoadFinished() {
        view().setButtonsEnabled(true, false, false)
    }


    /* ---- refresh / pull-down ---- */

    fun onPullToRefresh() {
        // A CompletableSubject cannot be reset after a terminal event, so an errored one is
        // replaced. A completed one is kept, so the next loadInsights skips the overview load.
        if (refreshSubject.hasThrowable()) {
            refreshSubject = CompletableSubject.create()
        }
        // The pull-down spinner is hidden at once; buttons stay disabled until loading re-enables
        // them.
        view().apply {
            setRefreshing(false)
            setButtonsEnabled(false, false, false)
        }
        Analytics.trackInteraction(
            "Insights-Pull-Down-To-Refresh",
            InteractionEvent.ComponentType.OTHER,
            null
        )
        observeInsightTab()
            .doOnComplete(PanelLoadingTask(this, 1))
            .subscribe({ }) { }
            .also(disposables::add)
    }


    /* ---- actions ---- */

    fun openInsight(uuid: String?, code: String, name: String, element: FinancialPeriod?) {
        view().showProductDetails(
            uuid = uuid,
            code = code,
            name = name,
            budgetItems = budgetPeriods,
            currentMonth = budgetState.currentPeriod,
            monthItem = element ?: budgetPeriods.last()
        )
    }

    fun openRecommendation(uuid: String?, element: FinancialPeriod?, removeListener: Boolean) {
        if (removeListener) {
            Analytics.trackEvent("Insights-View-Budget")
        }
        val category = panelItems
            .filterIsInstance<BudgetsPanelViewData>()
            .firstOrNull()
            ?.viewData
            ?.filterIsInstance<BudgetItemViewData>()
            ?.find { it.budgetId == uuid }
        view().showConfirmation(
            budgetId = uuid,
            categoryName = category?.name ?: "",
            currentMonth = budgetState.currentPeriod,
            budgetItems = budgetPeriods,
            monthItem = element
        )
    }

    fun handleAction(action: InsightAction, dismissed: Boolean) {
        val panel = panelItems
            .filterIsInstance<ActionableInsightsPanelViewData>()
            .firstOrNull()
        // An action whose insightId is no longer in the panel's list is ignored. The null check
        // covers a missing panel, list or insight.
        val insight: ActionableInsight? = panel
            ?.viewData
            ?.filterIsInstance<ActionableInsight>()
            ?.firstOrNull { it.id == action.insightId }
        if (panel != null && insight != null) {
            if (!dismissed) {
                // Locale.ROOT keeps the lowercased name the same on every device locale.
                val categoryName = insight.type.name.lowercase(Locale.ROOT)
                InsightsAnalytics.trackCategoryChange(categoryName, "/insights")
            }
            dismissInsight(panel, insight, action)
        }
    }

    @Subscribe
    fun onPfmDataChanged(pfmDataChangedEvent: PfmBudgetsChangedEvent) {
        // Budget changes mark the loaded data as stale.
        dataLoaded = false
    }

    fun trackContentCarousel(items: List<ActionableInsight>) {
        // Impressions are sent only for a non-empty list whose joined key differs from the last
        // one sent, so an unchanged carousel is tracked once.
        val key = items.joinToString(separator = "|", transform = { AppModuleDefinition(2).invoke(it) as CharSequence })
        if (items.isNotEmpty() && key != lastContentKey) {
            lastContentKey = key
            InsightsAnalytics.trackImpression("Content carousel", "/insights", items)
        }
    }



    @Subscribe
    fun onPlanningChanged(planningChangedEvent: PlanningChangedEvent) {
        dataLoaded = false
    }

    var lastContentKey: String? = null

    @Subscribe
    fun onTinkPfmDataChanged(tinkPfmDataChangedEvent: PfmDataChangedEvent) {
        dataLoaded = false
    }

    @Subscribe
    fun onConsentChanged(consentChangedEvent: ConsentUpdateEvent) {
        // Clearing the cached consent makes the next observeInsightTab fetch it again.
        if (consentChangedEvent.consentCategory == "insight-tab") {
            insightsData = null
            dataLoaded = false
        }
    }

    fun dismissInsight(
        panel: ActionableInsightsPanelViewData,
        insight: ActionableInsight,
        action: InsightAction
    ) {
        panel.run {
            this.viewData.remove(insight)
            // Removing the last insight turns the panel into no-content and redraws it at its
            // index in panelItems.
            if (this.viewData.isEmpty()) {
                this.panelState = InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT
                view().showItems(panelItems.indexOfFirst { (it is ActionableInsightsPanelViewData) }, null)
            }
        }
        // The insight is already removed locally, so errors from this call are dropped.
        pfmService.postInsightAction(action).onErrorComplete().subscribe().also(disposables::add)
    }

    fun handleOnboarding(dismissed: Boolean) {
        // A dismissal stores the shown count and returns before the buttons are enabled.
        if (dismissed) {
            sharedPrefs.edit()
                .putInt("insights_onboarding_settings_shown_count", 4)
                .apply()
            onboardingDismissed = true
            return
        }

        view().setButtonsEnabled(true, true, false)
    }

    fun trackImpressions() {
        // Only panels implementing InsightsKey are reported, joined with "|".
        val ids = ArrayList(
            panelItems
                .asSequence()
                .filterIsInstance<InsightsKey>()
                .map(InsightsKey::getName)
                .toList()
        )
        val data = CustomData().apply {
            put(AnalyticsKey.WA_INSIGHT_EVENT, "impression")
            put(AnalyticsKey.WA_INSIGHT_TYPE_LIST, ids.joinToString(separator = "|"))
        }
        Analytics.trackScreen("/insights", data, stringProvider.getString(R.string.G_Household_Insights_Mobile))

        observeInsightTab()
            .doOnComplete(::reloadIfStale)
            .subscribe({ }) { }
            .also(disposables::add)
    }

    companion object {
        /**
         * A null tab and "other" both map to position 0.
         */
        @JvmField
        val TAB_POSITIONS = hashMapOf(
            null to 0,
            "other" to 0,
            "savings" to 1,
            "exclude" to 2
        )

        @JvmStatic
        fun InsightsPresenter.buildInsightItems(
            summaries: List<FinancialSummary>,
            budgetItem: InsightsPanelData
        ) {
            // A summary's description is the name of the category it totals, as the expenses page
            // reads it. With no match, or before transactionCategories is set, the category fields
            // are null and the name is the description.
            val newCategories = summaries.map { summary ->
                val category = transactionCategories
                    ?.transactionCategories
                    ?.find { category -> category.name == summary.description }
                PfmCategoryViewData(
                    amount = summary.value,
                    transactionCount = null,
                    categoryId = category?.id,
                    categoryName = category?.title() ?: summary.description,
                    categoryCode = category?.code,
                    categoryIcon = getCategoryIcon(category?.code),
                    categoryColor = getCategoryColor(category?.code),
                    categoryClickListener = MultiActionLambda(4, this, category)
                )
            }

            budgetItem.run {
                viewData = ArrayList(newCategories)
                when {
                    // An empty summary list shows the no-content state instead of an empty panel.
                    newCategories.isEmpty() -> panelState = InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT
                    else -> panelState = InsightsPanelState.INSIGHTS_PANEL_CONTENT
                }
            }
        }
    }
}

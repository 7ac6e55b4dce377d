package app.budget.detail

import app.budget.model.BudgetResponse
import app.budget.BudgetRepository
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.session2.timeForVariant
import app.tink.PfmDataChangedEvent
import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import app.ui.loading.BudgetContentView
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import app.pfm.data.PfmRepository
import app.pfm.data.PfmBudgetsChangedEvent
import pfm.data.PfmYearlyChartData
import presenter.BasePresenter

class BudgetTransactionsPresenter(
    variant: AppVariant,
    val pfmService: PfmRepository,
    val tinkService: TinkRepository,
    val rxBus: RxBus,
    val budgetId: String,
    val period: FinancialPeriod,
    val periodMode: PeriodMode,
    val features: FeatureFlags,
    val permissions: UserAuthorisationPermissions,
    val calendarPeriods: ArrayList<FinancialPeriod>,
    val getYearlyChartDataUseCase: BudgetRepository
) : BasePresenter<BudgetContentView>() {

    /** The budget's month-by-month comparison chart, shown under the transactions. */
    var comparisonChart: PfmYearlyChartData? = null
    /**
     * Captured once at construction, so it does not advance while the presenter lives.
     */
    private val today = variant.timeForVariant.toLocalDate()
    /**
     * Cached rows that are emptied whenever either bus event arrives: the budget summary card,
     * the transactions, the comparison chart and the aggregation info footer (ActionRunner kind 1).
     */
    val items: ArrayList<Any> = ArrayList()
    val transactions: ArrayList<app.budget.model.Transaction> = ArrayList()
    /** Whether the rows are already loading or loaded, so that showing the screen again does not start another load; nothing sets it yet. */
    var pending = false
    var selectedItem: BudgetResponse? = null
    var dataChanged = false
    val disposables = G8.a_2()
    var categories: TinkTransactionCategories? = null
    /** Whether the user may change the categories of this budget's transactions. */
    var hasCategorisationAccess = false

    /**
     * Unregisters so that bus events stop reaching a destroyed presenter.
     */
    override fun destroy() {
        rxBus.unregister(this)
        disposables.e()
    }

    @Subscribe
    fun onPfmDataChanged(pfmDataChangedEvent: PfmBudgetsChangedEvent) {
        // Both change events empty the cached items. Only this one also records whether anything
        // changed.
        items.clear()
        dataChanged = pfmDataChangedEvent.changed
    }

    @Subscribe
    fun onTinkPfmDataChanged(tinkPfmDataChangedEvent: PfmDataChangedEvent) {
        items.clear()
    }
}

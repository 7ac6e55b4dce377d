/*
 * Drives a transaction list screen: it builds a TransactionListController in init, hands it
 * callback objects bound to this presenter, and keeps the search query, filter, selected date,
 * amount and a pending ListState on the presenter side. Filter checks and chip building read the
 * filter together with the controller's list state. resetFilters either shows a stored request
 * once or clears local state and reloads through the controller. cancelLoading stops current work
 * and sets the list pending before asking the controller to prepare a new fetch.
 */
package app.handlers

import accountlist.ListState
import accountlist.TransactionsView
import app.actions.DispatchLambda
import app.common.features.FeatureFlags
import app.deposit.FilterOption
import app.deposit.Progressable
import app.deposit.Snapshot
import app.deposit.TransactionFilter
import app.deposit.TransactionType
import app.dispatch.CallbackDispatcher
import app.presenter.BasePresenter
import app.transactions.TransactionListController
import app.ui6.ResourceStringProvider
import app.ui.util.StringUtils
import app.actions.DispatchingFunction0
import bank.transactions.TransactionSource
import kotlinx.coroutines.Job
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import org.koin.java.KoinJavaComponent
import java.math.BigDecimal
import java.time.LocalDate

class TransactionFilterPresenter
    (variant: AppVariant, transactionService: TransactionSource) :
    BasePresenter<TransactionsView>() {
    val variant: AppVariant
    val subject: BehaviorSubject<Any>
    val formatter: DateFormatter
    // The same instance is passed to the controller built in init.
    val dateCache: G8.a_2
    var searchQuery: String? = null
    var filterState: TransactionFilter? = null
    var resources: ResourceStringProvider? = null

    // Read and cleared by resetFilters, which shows it in place of a reload.
    var pendingRequest: ListState? = null
    // Resolved through Koin on first access, while the controller gets its FeatureFlags eagerly
    // through get.
    val lazyService: Lazy<FeatureFlags>
    val presenterModel: TransactionListController
    var dateRangeSource: Job? = null
    var selectedDate: LocalDate? = null
    var amount: BigDecimal? = null
    /** The booking dates that already have their day header in the list (see MultiHandler2 kind 2). */
    val transactionDates: MutableSet<LocalDate> = HashSet()

    
    init {
        this.variant = variant
        this.subject = BehaviorSubject.create()
        this.formatter = DateFormatter.getInstance()
        this.dateCache = G8.a_2()
        this.lazyService = KoinJavaComponent.inject<FeatureFlags>(FeatureFlags::class.java)
        // Besides the service, cache and flags, the controller receives five callback objects,
        // each built with this presenter.
        this.presenterModel =
            TransactionListController(
                transactionService,
                this.dateCache,
                KoinJavaComponent.get<FeatureFlags>(FeatureFlags::class.java),
                DispatchingFunction0(15, this),
                ActionLambda(0, this),
                ResultLambda(0, this),
                FlowLambda(0, this),
                DispatchLambda(1, this)
            )
    }

    // Neither the oldest dated item nor the list's purchase date may precede the filter's start date.
    fun canApplyFilter(enabled: Boolean, filters: List<Progressable>): Boolean {
        // A disabled check returns false before any date is looked at.
        if (!enabled) {
            return false
        }
        // Without a filter or a start date nothing can be too early, so the result is true.
        val startDate = filterState?.startDate ?: return true
        var dateWithinRange = true
        if (!filters.isEmpty()) {
            val dated = ArrayList<LocalDate>()
            // Items whose progress has no date are skipped; if none are dated, the item list
            // cannot fail the check.
            for (filter in filters) {
                val date = filter.getProgress().getDate()
                if (date != null) {
                    dated.add(date)
                }
            }
            val oldest = dated.minOrNull()
            // If the filter starts on the 10th and the oldest dated item is from the 8th, this is
            // false; an item dated on the 10th itself still passes.
            dateWithinRange = if (oldest != null) !oldest.isBefore(startDate) else true
        }
        val dateBetween = presenterModel.listState.purchaseDate
        if (dateBetween != null) {
            // ANDed with the item result, so an early purchase date fails the check even when
            // every item is in range.
            dateWithinRange = dateWithinRange && !dateBetween.isBefore(startDate)
        }
        return dateWithinRange
    }

    // Items pass the CallbackDispatcher predicate first, then TransactionMatchPredicate;
    // pendingSubtransactionId is read once, when this method builds the chain.
    fun filterTransactions(filters: List<Progressable>): Observable<Progressable> {
        val beneficiary = Observable.fromIterable(filters).filter(CallbackDispatcher(2, this))
        return beneficiary.filter(
            TransactionMatchPredicate(presenterModel.pendingSubtransactionId, 0)
        )
    }

    fun formatSelectedDate(): String {
        val date = selectedDate
        if (date != null) {
            val value = StringUtils.capitalize(formatter.format(date, null).toString())
            // Falls through to an empty string when no date is selected or capitalizing gives
            // null.
            if (value != null) return value
        }
        return ""
    }

    // Returns a list holding one Snapshot whose name is the search query, possibly null, and whose
    // items are zero, one or two filter options.
    fun buildFilterChips(): ArrayList<Snapshot> {
        val res = resources
        val query = searchQuery
        val filter = filterState
        val chips = ArrayList<Snapshot>()
        val startDate = filter?.startDate
        val endDate = filter?.endDate
        var dateValue = ""
        // A range with only one end set produces no date chip.
        if (startDate != null && endDate != null) {
            val fmt = DateFormatter.getInstance()
            dateValue = "${fmt.format(startDate, false)} – ${fmt.format(endDate, false)}"
        }
        val dateFilters = ArrayList<FilterOption>()
        if (dateValue.length > 0) {
            val dateRange = filter?.dateRangeOption
            val isCustom = dateRange != null && dateRange.isCustomDate
            val dateLabel =
                if (isCustom) dateValue else (filter?.dateRangeOption?.label ?: "")
            dateFilters.add(FilterOption("date_range", dateLabel))
        }
        val txType = filter?.transactionType
        // Type All adds no chip; Credit and Debit map to their strings, and any other type uses
        // the G_All string.
        if (txType != null && txType != TransactionType.All) {
            val label =
                if (res != null) {
                    val id =
                        when (txType) {
                            TransactionType.Credit -> R.string.Tx_filterCredit
                            TransactionType.Debit -> R.string.Tx_filterDebit
                            else -> R.string.G_All
                        }
                    res.getString(id) ?: ""
                } else ""
            dateFilters.add(FilterOption("transaction_type", label))
        }
        val snapshot = Snapshot(0)
        snapshot.name = query
        snapshot.items = dateFilters
        chips.add(snapshot)
        return chips
    }

    fun resetFilters(isOpenAppHasPendingActivation: Boolean): Unit {
        val request = pendingRequest
        // A stored request wins unless there is a pending activation; it is shown once and
        // cleared, and no reload happens.
        if (request != null && !isOpenAppHasPendingActivation) {
            pendingRequest = null
            view().showFilterOptions(request)
            return
        }
        // Selection, amount and the recorded header dates are dropped before the list state is
        // reset, so the new load starts without them.
        selectedDate = null
        amount = null
        transactionDates.clear()
        pendingRequest = null
        view().showEmptyView()
        view().hideProgress()
        val model = presenterModel
        model.listState.reset()
        model.loadTransactions(searchQuery, true, isOpenAppHasPendingActivation)
    }

    fun cancelLoading(forceFilter: Boolean): Unit {
        val model = presenterModel
        val listState = model.listState
        // A list already pending returns early, so repeated calls do not clear subscriptions or
        // restart preparation.
        if (listState.pending) {
            return
        }
        val details = model.detailsState
        if (details != null) {
            val loader = details.loader
            if (loader != null) {
                val newIds = emptySet<String>()
                // Empties the loader's processing ids.
                loader.processingIds = newIds
            }
        }
        // Subscriptions are cleared and pending is set before preparation starts, so the early
        // return above covers calls made from then on.
        model.disposables.clear()
        listState.pending = true
        model.prepareToGetTransactions(forceFilter)
    }

    
}

package app.budget.select

import presenter.BasePresenter
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent.ComponentType
import app.budget.model.BudgetSpecification
import app.budget.model.BudgetSummary
import app.budget.model.CategoryCode
import app.budget.model.CategoryFilter
import app.common.bus.RxBus
import app.factories.NumberFormats
import app.tink.model.TinkTransactionCategories
import app.tink.model.TransactionType
import app.tink.TinkRepository
import app.pfm.data.PfmRepository
import app.ui.BudgetCreateView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import pfm.data.PeriodMode
import pfm.data.PeriodSettings
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Holds the state of one budget form. An empty budgetId means a new budget; otherwise the stored
 * budget with that id is loaded for editing.
 */
class BudgetEditPresenter(
    internal val pfmService: PfmRepository,
    internal val tinkService: TinkRepository,
    private val variant: AppVariant,
    internal var budgetId: String,
    private val selectedCategory: String?,
    private val initialAmount: BigDecimal?,
    private val rxBus: RxBus,
) : BasePresenter<BudgetCreateView>() {
    internal val subscriptions: CompositeDisposable = CompositeDisposable()
    internal var budgetName: String? = null
    internal var amount: BigDecimal? = null
    internal val selectedCategories = ArrayList<String>()
    internal var period: PeriodSettings = PeriodSettings()
    private var categoryTree: TinkTransactionCategories? = null
    var budget: BudgetSpecification? = null
    internal var pendingState = 0
    internal var saved = false

    override fun destroy() {
        subscriptions.dispose()
    }

    internal fun sendAnalytics(screenName: String) {
        val customData = CustomData()
        // Reports how many categories are selected, alongside the list itself.
        customData.putKeyInt(AnalyticsKey.WA_INSIGHT_TYPE_DETAIL, selectedCategories.size)
        val categoriesList = categoryTree?.transactionCategories
            ?.filter { it.type == TransactionType.EXPENSES && !it.secondaryName.isNullOrEmpty() }
        // Only the counts are compared: selecting every expense category that has a secondary name
        // (for example 12 of 12) is reported as "all expenses". Any other selection is sent as
        // comma-joined codes.
        val listValues = if (categoriesList != null && selectedCategories.size == categoriesList.size) {
            "all expenses"
        } else {
            selectedCategories.joinToString(separator = ",")
        }
        customData.putKeyString(AnalyticsKey.WA_INSIGHT_EVENT_CATEGORIES_LIST, listValues)
        Analytics.trackInteraction(screenName, ComponentType.BUTTON, customData = customData)
    }

    // Saving is possible only when the entered values differ from the stored budget.
    internal fun updateSaveEnabled() {
        val viewInterface = view()
        val amount = amount
        val budget = budget
        var saveEnabled = false
        // Values must be valid: at least one category, a non-empty name, nothing pending and a
        // non-zero amount. compareTo treats 0.00 as zero.
        if (selectedCategories.isNotEmpty() &&
            !budgetName.isNullOrEmpty() &&
            pendingState == 0 &&
            amount != null &&
            amount.compareTo(BigDecimal.ZERO) != 0
        ) {
            // A set makes the category comparison ignore order; the size check plus containsAll
            // gives set equality.
            val budgetCategories = LinkedHashSet<String>()
            budget?.filter?.categories?.forEach { budgetCategories.add(it.code) }
            val budgetAmount = budget?.amount
            // compareTo ignores scale, so an entered 100.00 matches a stored 100 and counts as
            // unchanged. With no stored budget, valid input is always enough.
            saveEnabled = !(
                budgetAmount != null &&
                    budgetAmount.compareTo(amount) == 0 &&
                    budget?.name == budgetName &&
                    selectedCategories.size == budgetCategories.size &&
                    budgetCategories.containsAll(selectedCategories)
                )
        }
        viewInterface.setDeleteEnabled(saveEnabled)
    }

    /**
     * Maps selected codes to secondary names; codes absent from the tree are dropped. The result
     * is sorted alphabetically.
     */
    internal fun getCategoryNames(): List<String> {
        val budgetNames = ArrayList<String>()
        this.selectedCategories.forEach {
            val categories = categoryTree?.transactionCategories
            if (categories != null) {
                val category = categories.firstOrNull { cat -> cat.code == it }
                if (category != null) {
                    budgetNames.add(category.secondaryName.orEmpty())
                }
            }
            if (budgetNames.size > 1) {
                budgetNames.sortBy { item -> item }
            }
        }
        return budgetNames.toList()
    }

    /**
     * Wraps each selected code in the filter form the budget model expects.
     */
    private fun buildCategoryList(): CategoryFilter {
        val categories = ArrayList<CategoryCode>()
        selectedCategories.forEach {
            categories.add(CategoryCode(it))
        }
        return CategoryFilter(categories)
    }

    internal inner class LoadedHandler internal constructor(private val activity: BudgetEditPresenter) :
        Consumer<TinkTransactionCategories> {
        @Throws(Exception::class)
        override fun accept(t: TinkTransactionCategories) {
            val presenter = activity
            activity.categoryTree = t
            // New budget: prefill from the category passed in rather than from the server.
            if (activity.budgetId.isEmpty()) {
                var name = activity.budgetName
                val selectedCategory = activity.selectedCategory
                // A name already entered is kept. A code containing '.' takes that category's
                // secondary name; any other code takes its primary name.
                if (name.isNullOrEmpty()) {
                    name = if (selectedCategory?.contains('.') == true) {
                        activity.categoryTree?.transactionCategories?.firstOrNull { cat ->
                            cat.code == selectedCategory
                        }?.secondaryName
                    } else {
                        activity.categoryTree?.transactionCategories?.firstOrNull { cat ->
                            cat.code == selectedCategory
                        }?.primaryName
                    }
                }
                activity.budgetName = name
                activity.amount = activity.initialAmount

                // Filling only an empty selection keeps a second delivery of the tree from adding
                // codes twice.
                if (activity.selectedCategories.isEmpty()) {
                    if (selectedCategory?.contains(".") == true) {
                        activity.selectedCategories.add(selectedCategory)
                    } else {
                        activity.categoryTree?.transactionCategories?.forEach {
                            // The trailing dot limits matches to children: "x" selects "x.a" and
                            // "x.b" but not "xy.a".
                            if (it.code.startsWith("$selectedCategory.")) {
                                activity.selectedCategories.add(it.code)
                            }
                        }
                    }
                }
                activity.view().showBudget(
                    periodLength(activity.period),
                    activity.budgetName,
                    activity.amount?.let { NumberFormats.formatWithSymbol(null, it) },
                    activity.getCategoryNames(),
                )
                presenter.updateSaveEnabled()
                activity.saved = true
            } else {
                // Existing budget: fetch all summaries and pick the one with this id. If none
                // matches, the form is not filled.
                presenter.subscriptions.add(
                    presenter.pfmService.getBudgetSummaries()
                        .map(BudgetsProperty)
                        .doOnSuccess { budgets: List<BudgetSummary> ->
                            val b = budgets.map { it.budgetSpecification }.find { it.budgetId == activity.budgetId }
                            if (b != null) {
                                presenter.budget = b
                                presenter.budgetName = b.name
                                presenter.amount = b.amount
                                activity.selectedCategories.addAll(presenter.budget?.filter?.categories?.map { c -> c.code }.orEmpty())
                                activity.view().showBudget(
                                    periodLength(activity.period),
                                    activity.budgetName,
                                    activity.amount?.let { NumberFormats.formatWithSymbol(null, it) },
                                    activity.getCategoryNames(),
                                )
                                activity.updateSaveEnabled()
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { categoriesOrNull ->
                                saved = true
                            },
                            {
                                // A failed load shows the service error message instead of the
                                // form.
                                activity.view().showMessage(ServiceError.fromThrowable(it).error)
                            },
                        ),
                )
            }
        }
    }

    companion object {

        /**
         * Monthly periods always report 1; other modes report adjustedDay.
         */
        internal fun periodLength(periodSettings: pfm.data.PeriodSettings): Int {
            return if (periodSettings.getPeriodMode() == PeriodMode.MONTHLY)
                1
            else
                periodSettings.getPeriodAdjustedDay()
        }

        internal fun parseAmount(amountString: String?): BigDecimal? {
            return try {
                BigDecimal(
                    amountString?.replace(
                        NumberFormats.groupingSeparatorRegex().toRegex(),
                        "",
                    )?.replace(
                        NumberFormats.decimalSeparator().toString(),
                        ".",
                    ),
                )
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}

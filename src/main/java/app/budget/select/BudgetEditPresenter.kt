/*
 * Presenter for a budget form that both creates and edits budgets. It keeps the form's state here:
 * name, amount, selected category codes, period, the loaded category tree and the stored budget.
 * It redraws the view from that state after every change. LoadedHandler must receive the category
 * tree before names can be shown. For an empty budgetId it fills the form from the constructor's
 * category and amount; otherwise it fetches the stored budget and copies it in. Save and delete go
 * through PfmRepository on the io scheduler, with results observed on the main thread. Each
 * subscription joins one CompositeDisposable, which destroy() disposes.
 */
package app.budget.select

import presenter.BasePresenter
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent.ComponentType
import app.budget.model.BudgetCreateRequest
import app.budget.model.BudgetSpecification
import app.budget.model.BudgetSummary
import app.budget.model.CategoryCode
import app.budget.model.CategoryFilter
import app.common.bus.RxBus
import app.factories.NumberFormats
import app.tink.model.TinkTransactionCategories
import app.tink.model.TransactionType
import app.tink.TinkRepository
import app.pfm.data.PfmBudgetsChangedEvent
import app.pfm.data.PfmRepository
import app.products.CurrencyUtils
import android.os.Bundle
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
import java.util.Currency
import java.util.LinkedHashSet

class BudgetEditPresenter(
    internal val pfmService: PfmRepository,
    internal val tinkService: TinkRepository,
    internal val variant: AppVariant,
    internal var budgetId: String,
    private val selectedCategory: String?,
    private val initialAmount: BigDecimal?,
    val rxBus: RxBus,
) : BasePresenter<BudgetCreateView>() {
    /**
     * Every server call is added here so that destroy() can cancel them all at once.
     */
    internal val subscriptions: CompositeDisposable = CompositeDisposable()
    internal var budgetName: String? = null
    internal var amount: BigDecimal? = null
    /**
     * Category codes, kept in order. LoadedHandler fills them, and onCategoriesSelected replaces
     * them wholesale.
     */
    internal val selectedCategories = ArrayList<String>()
    internal var period: PeriodSettings = PeriodSettings()
    /**
     * Set only by LoadedHandler. While it is null, getCategoryNames returns an empty list and
     * sendAnalytics can never report "all expenses".
     */
    private var categoryTree: TinkTransactionCategories? = null
    /**
     * The stored budget as loaded or as returned by an update, and null for a new one.
     * updateSaveEnabled compares against it, and onSaveSuccessClosed picks its screen name by
     * whether it is null.
     */
    var budget: BudgetSpecification? = null
    /**
     * updateSaveEnabled enables the button only while this is 0.
     */
    internal var pendingState = 0
    /**
     * Becomes true once the form's data has finished loading, in either LoadedHandler branch.
     */
    internal var saved = false

    override fun destroy() {
        subscriptions.dispose()
    }

    internal fun sendAnalytics(screenName: String) {
        val customData = CustomData()
        // The detail value is the count of selected codes.
        customData.putKeyInt(AnalyticsKey.WA_INSIGHT_TYPE_DETAIL, selectedCategories.size)
        // The comparison set is the expense categories that have a secondary name.
        val categoriesList = categoryTree?.transactionCategories
            ?.filter { it.type == TransactionType.EXPENSES && !it.secondaryName.isNullOrEmpty() }
        // Only the sizes are compared. For example, 12 selected codes against 12 such categories
        // reports "all expenses"; otherwise the codes are joined with commas.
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
        // Every condition must hold, or the button stays off. The checks are: at least one
        // category, a non-empty name, no pending state, and a non-zero amount.
        if (selectedCategories.isNotEmpty() &&
            !budgetName.isNullOrEmpty() &&
            pendingState == 0 &&
            amount != null &&
            amount.compareTo(BigDecimal.ZERO) != 0
        ) {
            // The stored codes go into a set so that membership can be tested regardless of order.
            val budgetCategories = LinkedHashSet<String>()
            budget?.filter?.categories?.forEach { budgetCategories.add(it.code) }
            val budgetAmount = budget?.amount
            // The button is on unless everything matches the stored budget. compareTo treats 100
            // and 100.00 as equal, so an unchanged amount with a different scale still counts as
            // unchanged. For a new budget, budget is null, so budgetAmount is null and the result
            // is true.
            saveEnabled = !(
                budgetAmount != null &&
                    budgetAmount.compareTo(amount) == 0 &&
                    budget?.name == budgetName &&
                    selectedCategories.size == budgetCategories.size &&
                    budgetCategories.containsAll(selectedCategories)
                )
        }
        // The computed flag is handed to the view through setDeleteEnabled.
        viewInterface.setDeleteEnabled(saveEnabled)
    }

    internal fun getCategoryNames(): List<String> {
        val budgetNames = ArrayList<String>()
        this.selectedCategories.forEach {
            // Each code is looked up in the tree. Codes not found are skipped, and a missing
            // secondary name becomes an empty string.
            val categories = categoryTree?.transactionCategories
            if (categories != null) {
                val category = categories.firstOrNull { cat -> cat.code == it }
                if (category != null) {
                    budgetNames.add(category.secondaryName.orEmpty())
                }
            }
            // Sorting inside the loop leaves the final list in natural String order, for example
            // "Rent" before "food".
            if (budgetNames.size > 1) {
                budgetNames.sortBy { item -> item }
            }
        }
        return budgetNames.toList()
    }

    /** Redraws the form from the values held here (name, amount, categories). */
    private fun showForm() {
        view().showBudget(
            periodLength(period),
            budgetName,
            amount?.let { NumberFormats.formatWithSymbol(null, it) },
            getCategoryNames(),
        )
    }

    /**
     * The category picker answered with OK: its codes replace the selection (a null list changes
     * nothing); save availability is recomputed before the form is redrawn.
     */
    fun onCategoriesSelected(categories: ArrayList<String>?) {
        if (categories != null) {
            selectedCategories.clear()
            selectedCategories.addAll(categories)
            updateSaveEnabled()
            showForm()
        }
    }

    /** Opens the category picker with a copy of the current selection. */
    fun listCategories() {
        view().showCategories(ArrayList(selectedCategories))
    }

    /** The user left the amount field after typing in it. */
    fun logManualEditInAmountFields() {
        Analytics.trackInteraction("Insights-Budget-Amount-ManualEdit", ComponentType.OTHER, null)
    }

    /**
     * Saves the form: a new budget (empty budgetId) is created, a loaded one updated, in the
     * variant's currency. The form shows its loading state meanwhile; success shows the saved
     * dialog, a failure the general error (ActionHandler).
     */
    fun saveBudget() {
        // Without a name or an amount, nothing is saved and nothing is shown.
        val name = budgetName ?: return
        val budgetAmount = amount ?: return
        // The currency comes from the app variant, not from the user's input.
        val currency = Currency.getInstance(CurrencyUtils.currencyFor(variant))
        // The form is closed before the request starts, so a reply finds it already closed.
        view().close()
        // An empty budgetId means this budget was never stored. ResultHandler then records the new
        // id, so a later save updates instead.
        if (budgetId.isEmpty()) {
            subscriptions.add(
                pfmService.createBudget(BudgetCreateRequest(budgetAmount, currency, buildCategoryList(), name))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResultHandler(this), ActionHandler(this)),
            )
        } else {
            subscriptions.add(
                pfmService.updateBudget(BudgetSpecification(budgetAmount, currency, buildCategoryList(), budgetId, name))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ saved ->
                        budget = saved
                        view().showLoading()
                        sendAnalytics("Insights-Budget-Edit-Save")
                    }, ActionHandler(this)),
            )
        }
    }

    /** Delete was tapped: asks for confirmation (answered through onDeleteDialogResult). */
    fun deleteBudget() {
        Analytics.trackInteraction("Insights-Budget-Delete", ComponentType.BUTTON, null)
        view().showMessage(budgetName)
    }

    /**
     * The delete confirmation was answered; only "dialog_ok" deletes. Success tells the budget
     * screens that budgets changed and shows the deleted dialog; a failure the general error.
     */
    fun onDeleteDialogResult(result: Bundle) {
        // A bundle without "dialog_ok" counts as a refusal.
        if (!result.getBoolean("dialog_ok", false)) {
            return
        }
        // The form closes first; the delete request then runs with the current budgetId.
        view().close()
        subscriptions.add(
            pfmService.deleteBudget(budgetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Other budget screens learn through the bus that the budget list changed.
                    rxBus.post(PfmBudgetsChangedEvent(true))
                    view().showEmptyState()
                }, ActionHandler(this)),
        )
    }

    /** The user's insights period settings arrived: the form's budget period follows them. */
    internal fun onInsightsLoaded(settings: PeriodSettings): PeriodSettings {
        // Only the field changes; the new period appears at the next showBudget call. The settings
        // are returned unchanged so that this can serve as a map step.
        period = settings
        return settings
    }

    /** Back leaves the form: the screen ends, reporting the budget as it stands. */
    fun backPressed() {
        view().showConfirmation(budgetId, budgetName)
    }

    /** The saved dialog was closed: the screen ends, reporting the budget. */
    fun onSaveSuccessClosed() {
        Analytics.trackScreen(if (budget == null) "/insights/create-budget/success" else "/insights/edit-budget/success")
        view().showConfirmation(budgetId, budgetName)
    }

    /** The deleted dialog was closed: the screen ends, reporting the budget. */
    fun onDeleteSuccessClosed() {
        Analytics.trackScreen("/insights/delete-budget/success")
        view().showConfirmation(budgetId, budgetName)
    }

    /**
     * Wraps each selected code in a CategoryCode, keeping the selection order.
     */
    internal fun buildCategoryList(): CategoryFilter {
        val categories = ArrayList<CategoryCode>()
        selectedCategories.forEach {
            categories.add(CategoryCode(it))
        }
        return CategoryFilter(categories)
    }

    /**
     * Consumer of the category tree that starts filling the form. It reaches the presenter through
     * activity, the same presenter it is built with. A new budget is prefilled synchronously from
     * selectedCategory and initialAmount. An existing one triggers a second request for budget
     * summaries.
     */
    internal inner class LoadedHandler internal constructor(private val activity: BudgetEditPresenter) :
        Consumer<TinkTransactionCategories> {
        @Throws(Exception::class)
        override fun accept(t: TinkTransactionCategories) {
            val presenter = activity
            activity.categoryTree = t
            if (activity.budgetId.isEmpty()) {
                var name = activity.budgetName
                val selectedCategory = activity.selectedCategory
                // A name is derived only if none was typed yet. A dotted code such as "x.y" takes
                // that category's secondaryName, and an undotted one its primaryName. The result
                // is null when no code matches.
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
                // The amount is reset to initialAmount on every arrival of the tree.
                activity.amount = activity.initialAmount

                // A selection the user already made is kept. A dotted code is selected as it is.
                // An undotted code "x" selects every code starting with "x.", such as "x.a" and
                // "x.b", but not "x" itself or "xy.a".
                if (activity.selectedCategories.isEmpty()) {
                    if (selectedCategory?.contains(".") == true) {
                        activity.selectedCategories.add(selectedCategory)
                    } else {
                        activity.categoryTree?.transactionCategories?.forEach {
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
                // For an existing budget, the stored values come from the summaries list,
                // unwrapped by BudgetsProperty.
                presenter.subscriptions.add(
                    presenter.pfmService.getBudgetSummaries()
                        .map(BudgetsProperty)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { budgets: List<BudgetSummary> ->
                            val b = budgets.map { it.budgetSpecification }.find { it.budgetId == activity.budgetId }
                            if (b != null) {
                                presenter.budget = b
                                presenter.budgetName = b.name
                                presenter.amount = b.amount
                                // The stored codes replace any current selection.
                                activity.selectedCategories.clear()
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
                        .subscribe(
                            { categoriesOrNull ->
                                saved = true
                            },
                            {
                                // A failed fetch shows the service's error text through
                                // showMessage.
                                activity.view().showMessage(ServiceError.fromThrowable(it).error)
                            },
                        ),
                )
            }
        }
    }

    companion object {

        /**
         * Monthly periods give 1; any other mode gives the adjusted day from the settings.
         */
        internal fun periodLength(periodSettings: pfm.data.PeriodSettings): Int {
            return if (periodSettings.getPeriodMode() == PeriodMode.MONTHLY)
                1
            else
                periodSettings.getPeriodAdjustedDay()
        }

        /**
         * Parses a typed amount by removing grouping separators and turning the locale's decimal
         * separator into ".". With a space as grouping and "," as decimal, "1 234,5" gives 1234.5.
         * Text that still does not parse, including an empty string, gives null.
         */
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

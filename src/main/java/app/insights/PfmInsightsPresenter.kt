package app.insights

import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.concurrent.AppUtils
import app.insights.model.InsightsSettingsProductViewData
import app.insights.model.SharedAccountsData
import app.insights.model.TrackingPeriodData
import app.pfm.data.PfmRepository
import app.product2.TinkProduct
import app.tink.TinkRepository
import faq.model.common.uitoolkit.R
import insights2.SharedAccountsView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.features.guidance.GuidanceController
import pfm.data.PeriodMode
import pfm.data.PeriodSettings

/**
 * The insights settings screen: which accounts count in insights (and which are shared), and the
 * tracking period (calendar month or salary period with its day). The screen loads the period and
 * the products through this presenter's repositories and hands the results back to it; [items]
 * holds the loaded list, [displayedItems] the rows shown. The list loaders add their rows to
 * [transactions].
 */
class PfmInsightsPresenter(
    pfmRepository: PfmRepository,
    val insightsRepository: TinkRepository,
    val config: AppVariant,
    val guidanceUtil: GuidanceController,
) : BasePresenter<SharedAccountsView>() {

    val transactions: MutableList<Any?> = ArrayList()

    /** The period setting of the user's profile. */
    val settingsRepository = InsightsPeriodSettings(pfmRepository)

    val disposables = CompositeDisposable()

    /** Set once a load has started, so a recreated view shows [displayedItems] instead of loading. */
    var isLoaded = false

    /** The period choice being edited; null until the period has loaded. */
    var periodState: PeriodState? = null

    /** The loaded list: the period (as its [PeriodSettings]) first, then the product rows. */
    val items: MutableList<Any> = ArrayList()

    /** The product rows of the last load. */
    var productItems: List<Any> = emptyList()
        private set

    /** The rows shown, the same as [displayedItems]. */
    fun items(): List<Any> = displayedItems()

    /** [items] with the period replaced by its rows (calendar month, salary period, salary day). */
    fun displayedItems(): List<Any> = items.flatMap { if (it is PeriodSettings) getPeriodItems() else listOf(it) }

    /**
     * The period section: the two choices and, while the salary period is chosen, its day (the Int row that opens the
     * day picker); nothing before the period has loaded.
     */
    fun getPeriodItems(): List<Any> {
        val state = periodState ?: return emptyList()
        return listOfNotNull(state.monthlyPeriod, state.customPeriod, state.day.takeIf { state.salaryDay.isEnabled })
    }

    /** A monthly profile selects the calendar month; any other mode the salary period. */
    fun onPeriodLoaded(period: PeriodSettings) {
        val calendar = period.getPeriodMode() == PeriodMode.MONTHLY
        periodState = PeriodState(
            TrackingPeriodData(R.string.PFM_HH_Period_Calendar, calendar),
            TrackingPeriodData(R.string.PFM_HH_Period_Income, !calendar),
            period.getPeriodAdjustedDay(),
        )
    }

    /** One row per product found in [products] (single products or lists of them); shared ones are marked. */
    fun createProductItems(products: List<*>, shared: Map<String, Collection<TinkProduct>>): List<Any> =
        products.flatMap { it as? List<*> ?: listOf(it) }
            .filterIsInstance<TinkProduct>()
            .map { product ->
                AppUtils.toUiState(product).also { it.isSharedAccount = shared.containsKey(product.id) }
            }

    /**
     * The shared-accounts screen's content: one section, under its list header, with the product
     * rows of the last load; each row toggles whether its account counts as shared.
     */
    val accounts: ArrayList<SharedAccountsData>
        get() = arrayListOf(
            SharedAccountsData(
                null,
                R.string.PFM_HH_SharedAccounts_ListHeader,
                ArrayList(productItems.filterIsInstance<InsightsSettingsProductViewData>()),
            )
        )

    /** The rows picked on the list and the one in focus; emptied when the list is cleared. */
    val selection = RowSelection()

    /** The list content: [Content.invalidate] shows the displayed rows again. */
    val contentView = Content()

    fun onProductsLoaded(loaded: List<Any>) {
        productItems = loaded
    }

    fun onLoadingStarted() {
        view.setExpanded(true)
    }

    fun onItemsLoaded(loaded: List<Any>) {
        items.clear()
        items.addAll(loaded)
        view.setExpanded(false)
        view.showProducts(displayedItems())
        updateSaveState()
    }

    /** A failed load may be retried by the next view. */
    fun onLoadingFailed(error: Throwable) {
        isLoaded = false
        view.setExpanded(false)
        view.showMessage(error.message)
    }

    /** The salary day picked in the day picker ("selected_day"). */
    fun daySelected(result: Bundle) {
        val state = periodState ?: return
        state.day = result.getInt("selected_day", state.day)
        view.showProducts(displayedItems())
        updateSaveState()
    }

    fun onSaveStarted() {
        view.setLoading(true)
        view.setEnabled2(false)
    }

    /** Each non-empty event goes out once everything is saved. */
    fun trackSave(settingsEvent: CustomData, periodEvent: CustomData) {
        if (settingsEvent.values.isNotEmpty()) {
            Analytics.trackEvent("insights-settings", settingsEvent)
        }
        if (periodEvent.values.isNotEmpty()) {
            Analytics.trackEvent("insights-settings", periodEvent)
        }
    }

    fun onSaved() {
        view.setLoading(false)
        view.showEmptyState()
    }

    fun onSaveFailed(error: Throwable) {
        view.setLoading(false)
        view.showTitle(error.message)
        updateSaveState()
    }

    /** Saving is allowed once a product or the period differs from what was loaded. */
    fun updateSaveState() {
        view.setEnabled2(hasChanges())
    }

    private fun hasChanges(): Boolean {
        val productChanged = items.filterIsInstance<InsightsSettingsProductViewData>()
            .any { it.isIncluded != it.isIncludedOriginally || it.isSharedAccount != it.isSharedAccountOriginally }
        val state = periodState
        val periodChanged = state != null &&
            (state.period.isCalendar != state.period.wasCalendar || state.salaryDay.isEnabled && state.day != state.initialDay)
        return productChanged || periodChanged
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** Picked rows ([items]) and the row in focus ([selected], null for none). */
    class RowSelection {
        val items: MutableSet<Any> = LinkedHashSet()

        var selected: Any? = null
            private set

        fun clear() {
            items.clear()
        }

        fun setSelected(item: Any?) {
            selected = item
        }
    }

    /** Redraws the list: the attached view, if any, is handed [displayedItems] again. */
    inner class Content {
        fun invalidate() {
            viewOrNull()?.showProducts(displayedItems())
        }
    }

    /**
     * The period choice: [monthlyPeriod] (calendar month) and [customPeriod] (salary period) are
     * the two selectable rows; [day] is the salary day, [initialDay] the loaded one.
     */
    class PeriodState(
        val monthlyPeriod: TrackingPeriodData,
        val customPeriod: TrackingPeriodData,
        val initialDay: Int,
    ) {
        var day: Int = initialDay
        val period = Period()
        val salaryDay = SalaryDay()

        inner class Period {
            val isCalendar: Boolean get() = monthlyPeriod.isSelected
            val wasCalendar: Boolean get() = monthlyPeriod.initiallySelected
        }

        inner class SalaryDay {
            val isEnabled: Boolean get() = customPeriod.isSelected
        }
    }
}

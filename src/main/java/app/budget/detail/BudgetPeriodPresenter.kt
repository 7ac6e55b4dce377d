/*
 * Loads the details of one budget for the last calendar period and shows them on a
 * BudgetDetailsView. The response is kept in selectedItem so that returning from the editor can
 * show it again without a new request. The constructor picks the selected period index.
 * loadPeriods fetches the details and then calls applySelection, which shows the kept response or,
 * when there is none, loads again. onResultOk clears the kept response before reloading.
 */
package app.budget.detail

import S8.w_2
import app.budget.model.BudgetResponse
import app.dispatch7.InsightIcons
import app.ui.loading.BudgetDetailsView
import pfm.data.FinancialPeriod
import app.pfm.data.PfmRepository
import presenter.BasePresenter

class BudgetPeriodPresenter(
    private val pfmService: PfmRepository,
    private val budgetId: String?,
    private val calendarPeriods: ArrayList<FinancialPeriod>?,
    period: FinancialPeriod?,
) : BasePresenter<BudgetDetailsView>() {

    var selectedItem: BudgetResponse? = null
    var selectedIndex: Int

    init {
        // first throws NoSuchElementException when no calendar period has the given period's name.
        val selected = if (period != null && calendarPeriods != null) calendarPeriods.first { it.name == period.name } else null
        val periodToSelect = selected ?: calendarPeriods?.last()
        // Without a given period the last one is chosen, so twelve periods give index 11; without
        // calendar periods the index is 0.
        selectedIndex = calendarPeriods?.indexOf(periodToSelect) ?: 0
    }

    fun loadPeriods() {
        if (budgetId == null || calendarPeriods == null) {
            view.showError(0)
            return
        }

        view.showLoading()

        w_2(
            pfmService.getBudgetDetails(
                calendarPeriods.last().endDateMillis,
                budgetId,
                calendarPeriods.last().endDateMillis
            )
                .n(c9.a_2.b),
            E8.b_2.a()
        )
            .l({
                selectedItem = it
                applySelection()
            }, {
                view.showError(0)
            })
    }

    /** The budget was saved in the editor: the cached response is dropped and the periods reload. */
    fun onResultOk() {
        selectedItem = null
        loadPeriods()
    }

    /** The editor was left without saving: the cached response is shown again. */
    fun onResultCanceled() {
        applySelection()
    }

    fun applySelection() {
        val item = selectedItem
        if (item != null) {
            val iconAndAttr = with(InsightIcons) { item.budgetSpecification.iconAndAttrFor() }
            view.showBudgetSaved(item.budgetSpecification.name, iconAndAttr.first, iconAndAttr.second)
            view.showContent(selectedIndex, item.budgetSpecification.name)
        } else {
            // On success loadPeriods sets selectedItem and calls back here, so this branch runs
            // once per load.
            loadPeriods()
        }
    }
}

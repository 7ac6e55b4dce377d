/*
 * Expenses screen states: loading, a loaded list of display items, or error.
 */
package app.sorting.amount

sealed interface ExpensesChartState {
    data object Loading: ExpensesChartState
    data class Data(val items: ArrayList<Any>): ExpensesChartState
    data object Error: ExpensesChartState
}

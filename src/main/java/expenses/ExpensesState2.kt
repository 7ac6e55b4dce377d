package expenses

/**
 * What the expenses or income overview shows: loading, a load error, or the rows of the list
 * ([Data.items]: headers, totals, category rows and the comparison chart). IncomeViewModel holds
 * it; PfmOverviewFragment reads it under the name ExpensesState.
 */
sealed class ExpensesState2 {

    object Loading : ExpensesState2()

    object Error : ExpensesState2()

    class Data(val items: List<Any>) : ExpensesState2()
}

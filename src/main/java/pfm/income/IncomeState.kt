/*
 * States of the income screen: loading, loaded items, or failure.
 */
package pfm.income

sealed interface IncomeState {
    data object Loading : IncomeState
    data class Data(val items: ArrayList<Any>) : IncomeState
    data object Error : IncomeState
}

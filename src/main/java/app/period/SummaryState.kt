/*
 * Models the summary screen's states: Loading and Error, which are singletons, and Data, which
 * carries formatted text and resource ids ready for display.
 */
package app.period

import androidx.annotation.StringRes

interface SummaryState {
    data object Error: SummaryState {
        override fun toString(): String {
            return "Error"
        }
    }
    data object Loading: SummaryState {
        override fun toString(): String {
            return "Loading"
        }
    }
    /**
     * Amounts arrive as preformatted strings. The nullable fields default to null, so callers may
     * omit them.
     */
    data class Data(
        val dateInterval: CharSequence,
        @StringRes val leftFromIncomeTitle: Int,
        val leftFromIncome: String,
        val changeInfo: LeftFromIncomeChangeInfo,
        val totalExpenses: String,
        val totalExpensesChange: CharSequence? = null,
        @StringRes val totalExpensesChangeTitle: Int,
        val transactionCountAvg: Int,
        val dailySpendingAvg: String,
        val mostCommonTxn: String? = null,
        val transactionCount: String,
        val largestExpenseDate: CharSequence? = null,
        val largestExpense: String? = null,
        val largestExpenseAmount: String? = null,
        val biggestCategories: List<BiggestCategoryInfo>,
        val excludedSum: String? = null,
        val period: String? = null
    ): SummaryState
}

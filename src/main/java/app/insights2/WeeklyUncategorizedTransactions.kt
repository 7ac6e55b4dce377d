package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.io.Serializable
import java.util.Objects

data class WeeklyUncategorizedTransactions(
    @b_2("week") val week: ActionableInsightWeek,
    @b_2("transaction_ids") private val _transaction_ids: List<String>,
): ActionCallback, Serializable {
    /**
     * Returns a new copy on each call, so callers cannot change the stored list.
     */
    val transactionIds get() = _transaction_ids.toList()

    override fun perform() {
        Objects.requireNonNull(week)
        Objects.requireNonNull(_transaction_ids)
        Objects.requireNonNull(week)
    }
}

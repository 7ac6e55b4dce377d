/*
 * Gson-mapped week with its uncategorized transaction identifiers; perform() only checks that
 * deserialization filled both fields.
 */
package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

data class WeeklyUncategorizedTransactions(
    @SerializedName("week") val week: ActionableInsightWeek,
    @SerializedName("transaction_ids") private val _transaction_ids: List<String>,
): ActionCallback, Serializable {
    /**
     * Each read builds a fresh list, so callers cannot change the backing list.
     */
    val transactionIds get() = _transaction_ids.toList()

    override fun perform() {
        Objects.requireNonNull(week)
        Objects.requireNonNull(_transaction_ids)
        Objects.requireNonNull(week)
    }
}

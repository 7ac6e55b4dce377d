/*
 * Gson-mapped pair of a transaction identifier and its amount, either of which may be absent.
 */
package app.insights2

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class LargeExpense(
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("amount") val amount: BigDecimal?,
)

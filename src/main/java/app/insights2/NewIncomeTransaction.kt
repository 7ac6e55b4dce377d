/*
 * Gson-mapped reference to an income transaction and its product, both nullable.
 */
package app.insights2

import com.google.gson.annotations.SerializedName
data class NewIncomeTransaction(
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("product_id") val productId: String?,
)

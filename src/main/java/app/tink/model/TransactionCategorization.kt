package app.tink.model

import com.google.gson.annotations.SerializedName
/** Files the transactions with [transactionIds] under the category [categoryId]. */
public data class TransactionCategorization(
    @SerializedName("categoryId") val categoryId: String,
    @SerializedName("transactionIds") val transactionIds: List<String>,
)

package app.tink.model

import app.validation.Validatable
import java.util.Objects
import com.google.gson.annotations.SerializedName
/**
 * One page of transactions from the products/transactions endpoint, with [count], the number of
 * transactions that match the query over all pages.
 */
public data class TransactionResult(
    @SerializedName("result") val transactions: List<TinkTransaction>,
    @SerializedName("count") val count: Int = transactions.size,
) : Validatable {

    /** The number of matching transactions over all pages; paging stops once it is reached. */
    val total: Int
        get() = count

    val tinkTransactions: List<TinkTransaction>
        get() = transactions

    public override fun validate() {
        Objects.requireNonNull(transactions)
        for (transaction in transactions) {
            transaction.validate()
        }
    }
}

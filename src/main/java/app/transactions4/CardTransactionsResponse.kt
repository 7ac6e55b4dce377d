package app.transactions4

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * One page of card transactions with optional billing period data.
 */
class CardTransactionsResponse(

    /**
     * The result set size.
     */
    @SerializedName("size")
    private val size: Int,

    /**
     * Page number of this result
     */
    @SerializedName("page")
    private val page: Int,

    /**
     * Page size requested
     */
    @SerializedName("page_size")
    private val pageSize: Int,

    @SerializedName("transactions")
    private val _transactions: List<CardTransaction>,

    /**
     * Billing period related data.
     */
    @SerializedName("billing_period")
    val billingPeriod: BillingPeriod?
) : ActionCallback {

    /**
     * Returns a new list on every read, so callers cannot change the stored list through it. Each
     * entry comes as a [CardTransactionRow], which the transaction lists take as a [Transaction2].
     */
    val transactions: List<CardTransactionRow>
        get() = _transactions.map(::CardTransactionRow)

    /**
     * Calls validate rather than perform on each item, stopping at the first one that throws.
     */
    override fun perform() {
        Preconditions.assertNotNull(_transactions, "transactions")
        for (transaction in _transactions) {
            transaction.validate()
        }
    }
}

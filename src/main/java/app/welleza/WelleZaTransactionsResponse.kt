package app.welleza

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
/**
 * A response object containing a list of [DisputedTransaction]s, as well as a next page key that can help retrieve
 * additional pages.
 */
data class WelleZaTransactionsResponse(
    @SerializedName("next_page_key") val nextPageKey: Int?,
    @SerializedName("transactions") val transactions: List<DisputedTransaction>
): ActionCallback {

    /**
     * Checks that [transactions] is present, then checks each transaction.
     * @see [ActionCallback]
     */
    override fun perform() {
        // The list is checked before the forEach, so an absent list is reported under the field
        // name "transactions".
        Preconditions.assertNotNull(transactions, "transactions")
        // Each transaction then checks its own date, amount and currency.
        transactions.forEach {it.perform()}
    }
}

/*
 * Carries the six string values that start a payment request; toString labels them TinkPisParams
 * rather than PisParams.
 */
package app.pis

data class PisParams(
    val paymentRequestId: String,
    val url: String,
    val currency: String,
    val market: String,
    val accountType: String,
    val toAccountId: String,
) {
    override fun toString(): String =
        "TinkPisParams(paymentRequestId=$paymentRequestId, url=$url, currency=$currency, market=$market, " +
            "accountType=$accountType, toAccountId=$toAccountId)"
}

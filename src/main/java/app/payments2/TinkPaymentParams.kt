/*
 * Payment input bundle: amount as BigDecimal for exact decimal arithmetic, recipient account
 * details, message and an optional provider name.
 */
package app.payments2

import java.math.BigDecimal

data class TinkPaymentParams(
    val amount: BigDecimal,
    val currency: String,
    val toAccountId: String,
    val toAccountNumber: String,
    val toAccountType: String,
    val recipientName: String,
    val message: String,
    val providerName: String?
)

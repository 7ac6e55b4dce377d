package app.deposit

import i7.b_2
import java.math.BigDecimal

/**
 * All properties are private, so Kotlin callers can only supply them through the constructor.
 */
data class WithdrawFtdRequestBody(
    @b_2("transfer_amount") private val transferAmount: BigDecimal,
    @b_2("transfer_currency") private val transferCurrency: String,
    @b_2("target_account_number") private val targetAccountNumber: String,
    @b_2("target_currency") private val targetCurrency: String
)

package app.insights2

import i7.b_2
import java.math.BigDecimal

/**
 * Plain holder with no perform checks; either field may be absent.
 */
data class LargeExpense(
    @b_2("transaction_id") val transactionId: String?,
    @b_2("amount") val amount: BigDecimal?,
)

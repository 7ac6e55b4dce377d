/*
 * Immutable snapshot pairing an Account with its maturity and end dates, rate and next binding
 * date text.
 */
package app.ftd

import app.deposit.Account
import java.math.BigDecimal
import java.time.LocalDate

data class FtdOverview(
    val account: Account,
    val maturityDate: LocalDate,
    val endDate: LocalDate,
    val ftdRoi: BigDecimal,
    val nextBindingDate: String
)

/*
 * Investment total in one currency, both nullable, plus the banks behind it.
 */
package app.banking.model

import java.math.BigDecimal

data class TinkInvestmentsData(
    val total: BigDecimal?,
    val currency: String?,
    val banks: ArrayList<OtherBank>,
)

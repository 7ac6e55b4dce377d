/*
 * Investment totals keyed by currency, in insertion order, plus their banks.
 */
package app.banking.model

import java.math.BigDecimal

data class TinkInvestmentsDataMultiCurrencyTotal(
    val currencyWithTotal: LinkedHashMap<String, BigDecimal>,
    val banks: ArrayList<OtherBank>,
)

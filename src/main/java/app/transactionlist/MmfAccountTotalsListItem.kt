/*
 * Mutable balances: a home balance and two foreign balances with currencies, all defaulting to
 * null.
 */
package app.transactionlist

import java.math.BigDecimal

data class MmfAccountTotalsListItem (
        var homeBalance: BigDecimal? = null,
        var firstForeignBalance: BigDecimal? = null,
        var firstForeignCurrency: String? = null,
        var secondForeignBalance: BigDecimal? = null,
        var secondForeignCurrency: String? = null,
        val inReorderView: Boolean = true
)

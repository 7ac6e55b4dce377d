/*
 * Pairs an investment total with its optional currency and profit or loss.
 */
package app.tink.investment

import java.math.BigDecimal

data class TinkInvestmentTotal(val total: BigDecimal, val currency: String?, val profitLoss: BigDecimal?)

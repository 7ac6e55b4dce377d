/*
 * Holds a portfolio's cash value with its currency; either may be null.
 */
package app.tink.investment

import java.math.BigDecimal

data class TinkInvestmentCash(val cash: BigDecimal?, val currency: String?)

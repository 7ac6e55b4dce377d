/*
 * Models the investment screen as Initial before loading, Content once a product is found, or
 * Empty when none is; Content flattens product and portfolio data.
 */
package app.tink.investment

import app.portfolio2.Instrument
import app.portfolio2.Portfolio
import app.product2.TinkProduct

sealed class TinkInvestmentState {
    object Initial : app.tink.investment.TinkInvestmentState()

    data class Content(
        val tinkProductId: String,
        val credentialsId: String,
        val tinkInvestmentTotal: TinkInvestmentTotal,
        val tinkInvestmentCash: TinkInvestmentCash?,
        val tinkInstruments: List<Instrument>?,
    ) : app.tink.investment.TinkInvestmentState() {
        /**
         * Builds Content from a product and an optional portfolio; without a portfolio, profit,
         * cash and instruments are null.
         */
        constructor(credentialsId:
                    String, tinkProduct: TinkProduct, portfolio: Portfolio?) :
                this(
                    tinkProductId = tinkProduct.id,
                    credentialsId = credentialsId,
                    tinkInvestmentTotal = TinkInvestmentTotal(
                        tinkProduct.balance, tinkProduct.currency, portfolio?.totalProfit
                    ),
                    tinkInvestmentCash = portfolio?.let {
                        // Cash takes the product's currency; only the portfolio's cash value is
                        // used.
                        TinkInvestmentCash(cash = it.cashValue, currency = tinkProduct.currency)
                    },
                    tinkInstruments = portfolio?.instruments
                )
    }

    object Empty : TinkInvestmentState()
}

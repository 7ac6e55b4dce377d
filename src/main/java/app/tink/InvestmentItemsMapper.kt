/*
 * Maps a PortfolioList to its portfolios, throwing NullPointerException if they are null.
 */
package app.tink

import app.portfolio2.PortfolioList

object InvestmentItemsMapper : I8.g_2<PortfolioList, Iterable<*>> {
    override fun apply_2(response: PortfolioList): Iterable<*> = response.portfolios!!
}

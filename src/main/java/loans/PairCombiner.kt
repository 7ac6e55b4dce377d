/*
 * Joins a product and its loan into the pair that LoanDetailsConsumer renders; INSTANCE holds one
 * reusable combiner.
 */
package loans

import I8.c_2
import app.loan2.LoanAccount
import app.product2.TinkProduct

internal class PairCombiner : c_2<TinkProduct, LoanAccount, Pair<TinkProduct, LoanAccount>> {
    override fun c(product: TinkProduct, loan: LoanAccount) = product to loan

    companion object {
        @JvmField
        val INSTANCE = PairCombiner()
    }
}

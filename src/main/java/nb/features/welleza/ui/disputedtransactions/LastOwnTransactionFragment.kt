/*
 * Reuses the transaction picker to choose the last own transaction. Only the destination id and
 * the three card-type paths differ; all other behaviour is inherited.
 */
package nb.features.welleza.ui.disputedtransactions

import app.welleza.CardType
import nb.features.welleza.R

class LastOwnTransactionFragment : DisputedTransactionsFragment() {
    override val listFragmentId = R.id.lastOwnTransactionsListFragment

    override fun getTransactionsPath(cardType: CardType?) = when (cardType){
        CardType.CREDIT -> "/card-dispute/last-own-credit-card-transaction"
        CardType.DEBIT -> "/card-dispute/last-own-debit-card-transaction"
        CardType.DEBIT_ATM -> "/card-dispute/last-own-ATM-transaction"
        else -> null
    }
}

package app.cards

import address.Beneficiary
import app.product2.TinkProduct
import app.transactions5.TransactionDetailsPresenter
import app.tink.queue.TinkRequestQueue

/**
 * Shared success callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class CallbackHandler(val kind: Int, val target: Any?) : I8.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            9 -> {
                // The saved beneficiaries arrived: keep them for the create-contact button, then
                // build the details list.
                val presenter = target as TransactionDetailsPresenter
                @Suppress("UNCHECKED_CAST")
                presenter.beneficiaries = ArrayList(o as List<Beneficiary>)
                presenter.refreshDetails()
            }
            11 -> {
                // The product of the summary card was found: the card switches to its content.
                (target as TinkRequestQueue).view().showProduct(o as TinkProduct)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

package quicktransfer

import app.payments.accounts.Product

/**
 * What the quick transfer sheet shows: the account paid [from], the accounts it may pay to
 * ([availableProducts]) and the one [selected] as the destination, null until one is picked.
 */
data class QuickTransferData(
    val from: Product?,
    val availableProducts: List<Product>?,
    val selected: Product? = null,
) {
    /** The destination account: the [selected] one. */
    val to: Product?
        get() = selected
}

package listeners

import app.payments.accounts.Product

/** Told which product row was clicked (null when the row's item is not a product). */
fun interface OnProductClickListener {
    fun onProductClicked(product: Product?)
}

package productselect

import app.payments.accounts.Product

/**
 * Keeps the product picked on a product-select screen: [selectedProduct] is the current choice and
 * [initialProduct] the one the screen started from.
 */
class ProductSelectPresenter {
    var selectedProduct: Product? = null
    var initialProduct: Product? = null
}

/*
 * Wraps a product with a mutable selected flag; always selectable.
 */
package app.ui.accounts

import app.payments.accounts.Product

class SelectableProductItem(
  val product: Product,
) : SelectableItem<Product> {
  var selected: Boolean = false
  override val isSelectable: Boolean
    get() = true
}

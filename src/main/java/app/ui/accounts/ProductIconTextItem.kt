/*
 * Row data: a secondary text id, the product, and an optional icon with its description id.
 */
package app.ui.accounts

import adapter.DetailItem
import app.payments.accounts.Product

class ProductIconTextItem(
  val secondaryTextRes: Int,
  val product: Product,
  val iconRes: Int?,
  val iconDescriptionRes: Int?,
  ) : DetailItem

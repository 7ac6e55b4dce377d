/*
 * Row data that pairs a secondary text resource id with an account.
 */
package app.ui.accounts

import adapter.DetailItem
import app.deposit.Account

internal class ProductInfoItem(
  val secondaryTextRes: Int,
  val product: Account,
) : DetailItem

/*
 * Keeps only TinkDataHolders whose products list is non-empty, before they are mapped.
 */
package Np

import app.product2.TinkDataHolder
import func.throwing.ThrowingPredicate

internal object NonEmptyDataHolderFilter : ThrowingPredicate<TinkDataHolder> {
  override fun test(upstream: TinkDataHolder) = upstream.products.isNotEmpty()
}

/*
 * Maps a TinkTransactionCategories object to its transactionCategories, exposed as an Iterable of
 * TinkTransactionCategory with no filtering or conversion of its own.
 */
package app.insights

import func.throwing.ThrowingFunction
import app.tink.model.TinkTransactionCategories
import app.tink.model.TinkTransactionCategory

object ToIterableMapper : ThrowingFunction<TinkTransactionCategories, Iterable<TinkTransactionCategory>> {
	@Throws(Throwable::class)
	override fun apply(categories: TinkTransactionCategories): Iterable<TinkTransactionCategory> {
		return categories.transactionCategories
	}
}

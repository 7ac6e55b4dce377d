/*
 * Returns the transactionCategories list of a TinkTransactionCategories, in a form that fits where
 * a Kotlin function type is expected.
 */
package app.budget.select

import app.tink.model.TinkTransactionCategories

internal object TransactionCategoriesProperty :
    (TinkTransactionCategories) -> List<app.tink.model.Category> {
    override fun invoke(categories: TinkTransactionCategories) = categories.transactionCategories
}

/*
 * A predicate that keeps only category kinds whose type is EXPENSES.
 */
package app.budget.select

import app.tink.model.CategoryKind
import app.tink.model.TransactionType
import func.throwing.ThrowingPredicate

internal object ExpensesFilter : ThrowingPredicate<CategoryKind> {
    override fun test(category: CategoryKind) = category.type == TransactionType.EXPENSES
}

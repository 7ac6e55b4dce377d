/*
 * Turns a budget transaction into a TinkTransaction and asks the presenter's view to show the
 * category picker for it. The category name comes from the presenter's loaded categories, matched
 * by code. It is an empty string when no categories are loaded or none matches. Every transaction
 * is passed as an expense of the default kind, and its amount, currency, date and description each
 * fill two fields.
 */
package app.budget.detail

import app.budget.model.Transaction
import app.tink.model.TinkTransaction
import app.tink.model.TransactionKind
import app.tink.model.TransactionType

class TransactionMapper(private val presenter: BudgetTransactionsPresenter) : Function1<Transaction, Unit> {
    override fun invoke(transaction: Transaction) {
        presenter.view.showCategorySelection(
            TinkTransaction(
                transaction.accountId,
                transaction.amount,
                presenter.categories?.transactionCategories?.find { category -> category.code == transaction.categoryCode }?.name.orEmpty(),
                TransactionType.EXPENSES,
                transaction.currency.currencyCode,
                transaction.date,
                transaction.description,
                null,
                transaction.transactionId,
                "",
                "",
                transaction.amount,
                transaction.currency.currencyCode,
                transaction.date,
                transaction.description,
                false,
                "",
                TransactionKind.DEFAULT,
                false,
                "",
                false,
                null,
            )
        )
    }
}

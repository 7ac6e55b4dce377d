package app.budget.detail

/**
 * A cached row of the budget transactions list ([BudgetTransactionsPresenter.items] and
 * [BudgetTransactionsPresenter.transactions]). Nothing in the tree reads a row's contents.
 */
class SuspendDataItem

/*
 * Wraps a list of budget transactions in a single immutable holder.
 */
package budget.model

import app.budget.model.Transaction

class BudgetTransactionList(
    val budgetTransactionList: List<Transaction>,
)

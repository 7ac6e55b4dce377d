package app.transactions4

import categories.CategoryQuery

/**
 * Pairs a transaction with its category query and category code.
 */
data class TransactionWithCategory(

        val transaction: Transaction2,

        val categoryQuery: CategoryQuery<String>,

        var categoryCode: String? = null
)

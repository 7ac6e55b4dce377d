package app.tink.model

/**
 * One category of a [TinkTransactionCategories] list, under the name its callers use; see
 * [Category].
 */
typealias TinkTransactionCategory = Category

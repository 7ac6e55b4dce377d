package Fl

/** The view data of a transaction category, which stands in the tree as TinkTransactionCategoryViewData. */
typealias CategoryViewData = TinkTransactionCategoryViewData

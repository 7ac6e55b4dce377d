package app.categories

import Np.TransactionCategoryMapper

/**
 * The icon drawable of a PFM category code, as [TransactionCategoryMapper.getCategoryIcon] maps it.
 */
fun getCategoryIcon(categoryCode: String?): Int = TransactionCategoryMapper.getCategoryIcon(categoryCode)

/**
 * The colour resource of a PFM category code, as [TransactionCategoryMapper.getCategoryColor]
 * maps it.
 */
fun getCategoryColor(categoryCode: String?): Int = TransactionCategoryMapper.getCategoryColor(categoryCode)

/*
 * Defines the per-row data that ProductItemViewHolder reads to draw one product card, including
 * selection, grouping, ordering and balance-column options.
 */
package app.transactionlist

import app.payments.accounts.Product

data class ProductItem constructor(
    val product: Product,
    val enableDragHandle: Boolean,
    val isTinkProduct: Boolean = false,
    val bankName: String?=null,
    val enableSelection: Boolean = false,
    var isSelected: Boolean = false,
    val order: Int = 0,
    val showBalanceColumn: Boolean = true,
    var isLastProductInGroup: Boolean? = null,
)

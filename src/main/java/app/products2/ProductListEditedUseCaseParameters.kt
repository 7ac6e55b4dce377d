/*
 * Edited list entries, which may include nulls and non-product rows, plus reordering flags per
 * category.
 */
package app.products2

import app.payments.accounts.ProductCategory
import java.util.EnumMap

data class ProductListEditedUseCaseParameters(
    val items: List<Any?>,
    val productReorderingMap: EnumMap<ProductCategory, Boolean>
)

package app.transactions4

import app.payments.accounts.ProductCategory
import java.time.LocalDate

/**
 * Query params for fetching transactions
 */
data class TransactionQueryParams(
        val productCategory: ProductCategory,
        val productId: String,
        val offset: Int?,
        val continuationKey: String?,
        val productCode: String?,
        val startDate: LocalDate?,
        val endDate: LocalDate?
)

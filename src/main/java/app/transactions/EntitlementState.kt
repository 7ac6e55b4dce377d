/*
 * Tracks paging state for an account transaction query across pages. reset clears the count and
 * continuation key and, for some variants, re-seeds the date window; buildRecord turns the current
 * fields into TransactionQueryParams; applyTransactions takes each returned page, storing its
 * continuation key, recomputing eligible, adding to the count and, when no key came back, stepping
 * the window back. productId is lateinit, so it must be assigned before buildRecord is called. The
 * variant is injected lazily and read on every check.
 */
package app.transactions

import app.di.injectLazy
import app.payments.accounts.ProductCategory
import app.products.CurrencyUtils
import app.transactions4.Transaction2
import app.transactions4.TransactionQueryParams
import bank.transactions.TransactionList
import finance.product.ProductRules
import java.time.LocalDate
import nb.common.config.AppVariant

@Suppress("MagicNumber")
class EntitlementState {
    lateinit var productId: String
    var transactionCount: Int = 0
    var purchaseDate: LocalDate? = null
    var transactionStartDate: LocalDate? = null
    var historyCutoffDate: LocalDate? = null
    var eligible: Boolean = false

    var originalTransactionId: String? = null
    var pending: Boolean = false
    var lastTransactionId: String? = null
    var renewalDate: LocalDate? = null

    val variantLazy: Lazy<AppVariant> = injectLazy(AppVariant::class.java)
    val variant: AppVariant
        get() = variantLazy.value

    /**
     * Start and renewal dates are sent only when the variant is eligible for ACCOUNT products;
     * otherwise both are passed as null.
     */
    fun buildRecord(): TransactionQueryParams = TransactionQueryParams(
        ProductCategory.ACCOUNT,
        productId,
        transactionCount,
        lastTransactionId,
        null,
        transactionStartDate.takeIf { ProductRules.isEligibleForProduct(variant, ProductCategory.ACCOUNT) },
        renewalDate.takeIf { ProductRules.isEligibleForProduct(variant, ProductCategory.ACCOUNT) }
    )

    fun reset() {
        transactionCount = 0
        lastTransactionId = null

        if (
            variant.isInSet(setOf(3, 0)) &&
            !variant.isAnnouncement
        ) {
            // First day of the month two months back: any day in May gives March 1.
            transactionStartDate = LocalDate.now().minusMonths(2).withDayOfMonth(1)
            renewalDate = null
        }
    }

    fun recordFirstTransaction(transactions: List<Transaction2>) {
        if (variant.type in setOf(3, 0)) {
            // Only the first non-empty page sets it; later pages keep the stored value.
            if (transactions.isNotEmpty() && originalTransactionId == null) {
                originalTransactionId = CurrencyUtils.blankIfDefaultCurrency(transactions.first().currency, variant)
            }
        }
    }

    fun applyTransactions(transactions: TransactionList) {
        pending = false
        lastTransactionId = transactions.continuationKey

        eligible = if (ProductRules.isEligibleForProduct(variant, ProductCategory.ACCOUNT)) {
            val hasMore = lastTransactionId != null
            // The floor defaults to the first of the month 18 months ago; a null start date counts
            // as not after it.
            val startsAfterCutoff =
                transactionStartDate?.isAfter(historyCutoffDate ?: LocalDate.now().minusMonths(18).withDayOfMonth(1)) ==
                    true
            hasMore || startsAfterCutoff
        } else {
            // Null when the list is empty or no transaction carries a date.
            val earliestTransactionDate = if (transactions.isEmpty()) {
                null
            } else {
                // The filter makes the !! assertion hold.
                transactions.filter { it.transactionDate != null }.minByOrNull { it.transactionDate!! }?.transactionDate
            }
            lastTransactionId != null &&
                (
                    historyCutoffDate == null ||
                        earliestTransactionDate == null ||
                        earliestTransactionDate.isAfter(historyCutoffDate)
                    )
        }

        transactionCount += transactions.size

        // Without a continuation key, the search window moves three months further back.
        if (
            variant.isInSet(setOf(3, 0)) &&
            !variant.isAnnouncement && lastTransactionId == null
        ) {
            transactionStartDate = transactionStartDate ?: LocalDate.now()
            val effectiveMinDate = historyCutoffDate ?: LocalDate.now().minusMonths(18).withDayOfMonth(1)

            // Example: a start of June 15 minus three months is March 15; if that is after the
            // floor, the start becomes March 1, otherwise it is clamped to the floor.
            transactionStartDate = if (transactionStartDate?.minusMonths(3)?.isAfter(effectiveMinDate) == true) {
                transactionStartDate?.minusMonths(3)?.withDayOfMonth(1)
            } else {
                effectiveMinDate
            }

            renewalDate = renewalDate?.minusMonths(3) ?: LocalDate.now().minusMonths(3)
            // Snaps to month end, so April 30 becomes January 30 and then January 31.
            renewalDate = renewalDate?.withDayOfMonth(renewalDate!!.lengthOfMonth())
        }

        recordFirstTransaction(transactions)
    }
}

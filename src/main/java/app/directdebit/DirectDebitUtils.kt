/*
 * Static helpers for direct debits: variant and age checks keyed on eligibleCountry 3, a product
 * filter that adds a code list for that country, a conversion from creditor website to Uri, and a
 * mapping from agreement labels to status string resources.
 */
package app.directdebit

import android.net.Uri
import app.account3.ParcelableItem
import app.agreement.CreditorDetails
import app.payments.accounts.Product
import app.products.CurrencyUtils
import app.products.ProductFilter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

object DirectDebitUtils {

    @JvmStatic
    fun isLegacyVariant(variant: AppVariant): Boolean =
        variant.eligibleCountry == 3

    @JvmStatic
    fun isEnrolmentVariant(variant: AppVariant): Boolean =
        variant.eligibleCountry == 3

    @JvmField
    val allowedCodes = listOf(
        "SE4001",
        "SE4005",
        "SE4030",
        "SE4010",
        "SE0039",
        "SE0058"
    )

    /**
     * Any other eligibleCountry yields false regardless of age. For country 3, an age of 20 passes
     * and 19 fails.
     */
    @JvmStatic
    fun isEligibleAge(variant: AppVariant, age: Int): Boolean =
        variant.eligibleCountry == 3 && age >= 20

    @JvmStatic
    fun isEligibleProduct(product: Product, variant: AppVariant): Boolean {
        val isEligibleProduct = ProductFilter.isOfType(product, 4, false) && CurrencyUtils.isDefaultCurrency(product.balanceText, variant)
        // For eligibleCountry 3 the displayName must also match one of allowedCodes exactly, case
        // included. Other countries accept any product that passes the type and currency checks.
        return if (variant.eligibleCountry == 3) {
            isEligibleProduct && product.displayName in allowedCodes
        } else {
            isEligibleProduct
        }
    }

    @JvmStatic
    fun toUri(creditor: CreditorDetails?): Uri? {
        val website = creditor?.website
        return website?.let {
            when {
                it.startsWith("http") -> Uri.parse(it)
                else -> Uri.parse("https://$it")
            }
        }
    }

    @JvmStatic
    fun statusLabel(agreement: ParcelableItem): Int? =
        when (agreement.getLabel()) {
            "approved" -> R.string.NDW_Direct_Debit_Agreement_Approved_Status
            "canceled" -> R.string.NDW_Direct_Debit_Agreement_Canceled_Status
            "rejected" -> R.string.NDW_Direct_Debit_Agreement_Rejected_Status
            "removed" -> R.string.NDW_Direct_Debit_Agreement_Removed_Status
            "under_inquiry" -> R.string.NDW_Direct_Debit_Agreement_Under_Inquiry_Status
            "preliminary" -> R.string.NDW_Direct_Debit_Agreement_Preliminary_Status
            else -> null
        }
}

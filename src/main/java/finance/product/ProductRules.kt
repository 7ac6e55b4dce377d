/*
 * Holds stateless rules for products and app variants: whether a product shows a limit alert,
 * which balance to display, whether a variant may open a product category, whether a product may
 * fund a payment, and whether an account string passes validation. Most of these rules branch on
 * the values of variant.type().
 */
package finance.product

import app.accountinput.IbanValidator
import app.loan.invoice.PaymentType
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import nb.common.config.AppVariant
import variants.VariantChecks
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

object ProductRules {

    fun hasLimitAlert(
        variant: AppVariant,
        product: Product,
        initial: Boolean
    ): Boolean {
        val balance = product.balance

        // For an ACCOUNT product with a limit, an initial check returns true whenever the balance
        // differs from the limit. compareTo ignores scale, so 100.0 and 100.00 count as equal.
        if(product.overTimeData == ProductCategory.ACCOUNT && product.limit != null) {
            val bal = product.balance!!
            if(bal.compareTo(product.limit!!) != 0) {
                if (initial) {
                    return true
                }
            }
        }

        // Variant type 0 has a second route: a positive openingBalance plus either a non-negative
        // balance or an initial check. For example, opening 50, balance -10 and initial false give
        // false.
        if (variant.type() == 0)
            if(product.overTimeData == ProductCategory.ACCOUNT
            && product.limit != null
            ){
                val openingBalance = product.openingBalance
                if (
                   openingBalance != null
                   && openingBalance.signum() == 1
                   && (balance != null && balance.signum() > -1 || initial)
                ) {
                    return true
                }
            }

        return false
    }

    fun getDisplayBalance(product: Product, variant: AppVariant?): BigDecimal? {
        var overdrawnVillageBank: Boolean = false
        // Variant type 0 and display name HKNOK always get the signed balance. DIVBO gets it only
        // when availableBalance is exactly zero.
        if (variant != null && variant.type() == 0) {
            overdrawnVillageBank = true
        } else if (product.displayName == "HKNOK") {
            overdrawnVillageBank = true
        } else {
            val availableBalance = product.availableBalance
            overdrawnVillageBank = product.displayName == "DIVBO" && availableBalance != null && availableBalance.compareTo(BigDecimal.ZERO) == 0
        }

        // Signed balance in these cases, absolute value otherwise
        if(overdrawnVillageBank)
            return product.balance
        return product.balance?.abs()
    }


    fun isEligibleForProduct(
        variant: AppVariant,
        productCategory: ProductCategory
    ): Boolean {
        // All three conditions must hold: VariantChecks.isAnyOf against types 3 and 0, category
        // ACCOUNT (or LOAN, but only for type 0), and a variant that is not restricted.
        val typesForAll = setOf(3, 0)
        val isVariantEligible = VariantChecks.isAnyOf(variant, typesForAll)
        val isCategoryEligible =
            productCategory == ProductCategory.ACCOUNT ||
                    (productCategory == ProductCategory.LOAN && variant.type() == 0)
        val isNotRestricted = !variant.restricted

        return isVariantEligible && isCategoryEligible && isNotRestricted
    }

    /**
     * Whether [product] may be the source account of a payment of [type]: an own transfer (or
     * [asOwnTransfer]) needs the right to transfer from it, any other payment the right to pay from
     * it. A product without permission details qualifies for neither.
     */
    @JvmStatic
    fun isEligible(product: Product, type: PaymentType, asOwnTransfer: Boolean): Boolean {
        val details = product.view ?: return false
        return if (asOwnTransfer || type == PaymentType.OWN_TRANSFER) details.canTransfer() else details.canPay()
    }

    @JvmStatic
    fun isAccountValid(account: String, variant: AppVariant): Boolean {
        // Only type 1 runs IBAN validation. Every other type accepts any string, including an
        // empty one.
        return if (variant.type() == 1) {
            IbanValidator.Builder()
                .build()
                .validate(account)
        } else {
            true
        }
    }
}

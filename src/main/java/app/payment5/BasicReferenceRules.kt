/*
 * Supplies fixed payment rule values for the PaymentVariant contract. Only the length, the
 * allowed-days count, the urgent, recurring and due-date flags, card account validity and the
 * cutoff hour depend on AppVariant.kind(). The length is chosen once at construction and is
 * returned by both getMaxLength and getMessageType, so those two always match.
 */
package app.payment5

import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.payments.accounts.Product
import app.products.ProductDisplay
import nb.common.config.AppVariant

class BasicReferenceRules(variant: AppVariant) : PaymentVariant() {
    @JvmField
    val defaultLength: Int = when (variant.kind()) {
        0 -> 40
        1 -> 35
        2 -> 60
        else -> 20
    }
    
    override fun allowsForeign(variant: AppVariant): Boolean {
        return false
    }
    
    override fun allowsUrgent(variant: AppVariant): Boolean {
        return variant.kind() == 0
    }
    
    override fun allowsRecurring(variant: AppVariant): Boolean {
        return variant.kind() == 0
    }
    
    override fun allowsDueDate(variant: AppVariant): Boolean {
        return variant.kind() == 0
    }
    
    override fun isValidAccount(fromProduct: Product, variant: AppVariant): Boolean {
        // Only kind 2 accepts an account, and then only when ProductDisplay counts the source
        // product as a card.
        return variant.kind() == 2 && ProductDisplay.isCardProduct(fromProduct)
    }
    
    override fun getVariantName(): String? {
        return "^([rR][fF])?[0-9 ]*$"
    }
    
    override fun getMaxLength(): Int {
        return defaultLength
    }
    
    override fun getMinLength(): Int {
        return 0
    }
    
    override fun getDefaultLength(): Int {
        return 0
    }
    
    override fun getAllowedDays(variant: AppVariant): Int {
        val variantKind = variant.kind()
        // Kinds 0, 2 and 3 give 7, and every other kind, such as 1, gives 9.
        return if (variantKind != 0 && 
            variantKind != 2 && 
            variantKind != 3) 9 else 7
    }
    
    override fun getMessageType(paymentType: PaymentType?, variant: AppVariant, accountNumber: String?, paymentSpeed: PaymentSpeed?): Int {
        // Ignores every argument and returns the construction-time length.
        return defaultLength
    }
    
    override fun getCutoffHour(variant: AppVariant, paymentType: PaymentType?): Int {
        // Raises the hour from 20 to 25 only for own transfers under kind 2. Other payment types
        // under kind 2 still get 20.
        return if (paymentType == PaymentType.OWN_TRANSFER && variant.kind() == 2) 25 else 20
    }
    
    override fun getMaxAmount(): Int {
        return 0
    }
    
    override fun getMinDays(): Int {
        return 0
    }
    
    override fun getMaxDays(): Int {
        return 0
    }
    
    override fun getFeeType(): Int {
        return 0
    }
}

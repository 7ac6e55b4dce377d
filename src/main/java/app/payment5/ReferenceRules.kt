/*
 * Provides PaymentVariant rule values whose pattern, maximum length and fee type are set once in
 * init. They depend on AppVariant.kind() and, for kind 1, on a feature flag. getMessageType
 * refines the length on each call from the payment type, the cleaned account number and the speed,
 * and falls back to the init length. The nested Resolver picks a length for a reference string
 * from ordered predicate checks.
 */
package app.payment5

import app.analytics.AccountNumberFormatter
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.payment.ui2.PaymentUtils
import app.payments.accounts.Product
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

class ReferenceRules(variant: AppVariant, featureFlags: FeatureFlags) : PaymentVariant() {
    @JvmField
    var defaultLength: Int = 12
    @JvmField
    var feeType: Int = 6
    @JvmField
    var pattern: String? = "^([rR][fF])?[0-9 ]*$"
    
    init {
        when (variant.kind()) {
            0 -> {
                defaultLength = 40
                pattern = "^([rR][fF])[A-Za-z0-9 ]*$"
                feeType = 4
            }
            1 -> {
                defaultLength = 140
                // Under kind 1 the length is always 140, but the pattern and fee type change only
                // when this flag is on. Otherwise they stay at the defaults.
                if (featureFlags.isEnabled(FeatureFlag.PAYMENTS_FI_REFERENCE_CHANGE)) {
                    pattern = "^([rR][fF])[A-Za-z0-9 ]*$"
                    feeType = 5
                }
            }
            2 -> defaultLength = 140
            3 -> defaultLength = 25
        }
    }
    
    override fun allowsForeign(variant: AppVariant): Boolean {
        return variant.kind() == 3
    }
    
    override fun allowsUrgent(variant: AppVariant): Boolean {
        return false
    }
    
    override fun allowsRecurring(variant: AppVariant): Boolean {
        return variant.kind() == 0
    }
    
    override fun allowsDueDate(variant: AppVariant): Boolean {
        // The opposite of allowsRecurring: kind 0 allows recurring payments but no due date, and
        // every other kind allows a due date but not recurring.
        return variant.kind() != 0
    }
    
    override fun isValidAccount(fromProduct: Product, variant: AppVariant): Boolean {
        return false
    }
    
    override fun getVariantName(): String? {
        return pattern
    }
    
    override fun getMaxLength(): Int {
        return defaultLength
    }
    
    override fun getMinLength(): Int {
        return 25
    }
    
    override fun getDefaultLength(): Int {
        return 2
    }
    
    override fun getAllowedDays(variant: AppVariant): Int {
        return if (variant.kind() == 3 || variant.kind() == 0) 7 else 9
    }
    
    override fun getMessageType(paymentType: PaymentType?, variant: AppVariant, accountNumber: String?, paymentSpeed: PaymentSpeed?): Int {
        var messageLength = defaultLength
        
        when (variant.kind()) {
            3 -> {
                // Without a type or an account number the account-length rules cannot apply, so
                // the init length of 25 is returned.
                if (paymentType == null || accountNumber == null) {
                    return messageLength
                }
                
                // Separators are removed first so the length checks below count only the account
                // characters.
                val cleanAccountNumber = AccountNumberFormatter.stripSeparators(accountNumber)
                // A PLUSGIRO number of 3 characters skips every rule below and gives 150.
                if (!(paymentType == PaymentType.PLUSGIRO && cleanAccountNumber.length == 3)) {
                    // For example, a BANKGIRO number of 7 characters after cleaning gives 25. An
                    // LBAN number gives 220 for 10 characters and 12 for 11, and anything else
                    // falls through to the init length.
                    if ((paymentType == PaymentType.PLUSGIRO || paymentType == PaymentType.BANKGIRO) && cleanAccountNumber.length == 7) {
                        return 25
                    }
                    return if (paymentType == PaymentType.LBAN && cleanAccountNumber.length == 10) {
                        220
                    } else if (paymentType == PaymentType.LBAN && cleanAccountNumber.length == 11) {
                        12
                    } else {
                        messageLength
                    }
                }
                return 150
            }
            0 -> {
                // Payment types are matched by their ordinal positions
                return when (paymentType?.ordinal) {
                    8 -> if (paymentSpeed == PaymentSpeed.EXPRESS) 140 else 40
                    5 -> 105
                    else -> messageLength
                }
            }
            else -> {
                // Kinds other than 0 and 3 give 150 for PLUSGIRO or BANKGIRO whatever the account
                // number, so a kind-1 BANKGIRO payment gets 150 instead of 140.
                if (paymentType != PaymentType.PLUSGIRO && paymentType != PaymentType.BANKGIRO) {
                    return messageLength
                }
                return 150
            }
        }
    }
    
    override fun getCutoffHour(variant: AppVariant, paymentType: PaymentType?): Int {
        return 20
    }
    
    override fun getMaxAmount(): Int {
        return 20
    }
    
    override fun getMinDays(): Int {
        return 2
    }
    
    override fun getMaxDays(): Int {
        return 25
    }
    
    override fun getFeeType(): Int {
        return feeType
    }
    
    companion object {
        const val DEFAULT_OFFSET = 0
    }
    
    object Resolver {
        @JvmStatic
        fun resolveLength(referenceNumber: String, type: String?, variant: AppVariant): Int {
            return when {
                isDanishUrgent(variant) -> 35
                isNonFinnishIban(type, variant) -> 25
                isNorwegianVariant(variant) -> 25
                referenceNumber.length >= 2 && PaymentUtils.isRfReference(referenceNumber) -> 25
                else -> 20
            }
        }
    }
}

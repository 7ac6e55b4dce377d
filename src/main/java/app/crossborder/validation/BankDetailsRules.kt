package app.crossborder.validation

import app.common.features.FeatureFlags
import app.loan.invoice.Reservation
import app.payment.fees.bankCodeLength
import app.payment.fees.isCrossBorderFormEnabled
import app.payment.fees.isLegacyCountry
import app.payment.fees.isNonSupportedRecipientCountry
import app.payment.fees.messageRegex
import nb.common.config.AppVariant

/**
 * Rules the beneficiary-bank form checks on continue, built on the cross-border payment rules.
 * The bank details are read from the form's payment data: footer = BIC, group = bank country,
 * summary = bank code.
 */
object BankDetailsRules {

    /** The extended rule set belongs to the second version of the cross-border form. */
    fun isExtendedValidationEnabled(features: FeatureFlags): Boolean =
        isCrossBorderFormEnabled(features)

    /**
     * A BIC is required when a bank country is chosen for which the form offers no bank code, the
     * same countries for which the form marks the bank code field optional.
     */
    fun isBicMandatory(features: FeatureFlags, bankDetails: Reservation): Boolean =
        !bankDetails.group.isNullOrEmpty() && isNonSupportedRecipientCountry(features, bankDetails)

    /** Countries of the legacy rules that need both a BIC and a bank code. */
    fun requiresBicAndBankCode(features: FeatureFlags, country: String, variant: AppVariant): Boolean =
        variant.isLegacyCountry(features, country)

    /** Characters a bank code may hold in this market (callers skip variant 3, which has none). */
    fun bankCodePattern(variant: AppVariant): String = variant.messageRegex()

    /** The longest bank code accepted for [country] in this market. */
    fun maxBankCodeLength(country: String?, variant: AppVariant): Int = variant.bankCodeLength(country)
}

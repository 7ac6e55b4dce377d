package accounts.mapping

import address.BeneficiaryType

/**
 * The account number format of beneficiary [type]: plusgiro and bankgiro numbers have their own
 * written form (see accounts.display.formatAccountNumber); every other type has none (null).
 */
fun accountFormatOf(type: BeneficiaryType): BeneficiaryType? = when (type) {
    BeneficiaryType.PG, BeneficiaryType.BG -> type
    else -> null
}

package accounts.display

import address.BeneficiaryType

/**
 * [accountNumber] written the way the account validators of its [type] read it: a plusgiro number
 * with a dash before its check digit ("1234567-8"), a bankgiro number with a dash before its last
 * four digits ("123-4567"). Spaces and no-break spaces are dropped first. A number that already
 * holds a dash, one too short to split, or one of any other type is returned as given.
 */
fun formatAccountNumber(type: BeneficiaryType?, accountNumber: String): String {
    if (accountNumber.contains("-")) return accountNumber
    val digits = accountNumber.replace(Regex("[ \u00a0]"), "")
    return when (type) {
        BeneficiaryType.PG -> if (digits.length >= 2) "${digits.dropLast(1)}-${digits.takeLast(1)}" else accountNumber
        BeneficiaryType.BG -> if (digits.length >= 7) "${digits.dropLast(4)}-${digits.takeLast(4)}" else accountNumber
        else -> accountNumber
    }
}

/**
 * [accountNumber] written in account number [format] (see accounts.mapping.accountFormatOf); a
 * null format leaves the number as given.
 */
fun formatAccountNumberAs(format: BeneficiaryType?, accountNumber: String): String =
    formatAccountNumber(format, accountNumber)

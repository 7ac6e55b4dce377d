package bankaccount

import address.BeneficiaryType
import app.loan.invoice.AccountType

/**
 * The account number format of a beneficiary type: Bankgiro, PlusGiro and giro numbers keep
 * their own formats, a cross-border beneficiary has an IBAN, and every domestic account type
 * (local account, pension, salary) is formatted as an account number.
 */
fun BeneficiaryType.toBankType(): AccountType = when (this) {
    BeneficiaryType.BG -> AccountType.BG
    BeneficiaryType.PG -> AccountType.PG
    BeneficiaryType.GIRO -> AccountType.GIRO
    BeneficiaryType.CROSS_BORDER -> AccountType.IBAN
    else -> AccountType.ACCOUNT
}

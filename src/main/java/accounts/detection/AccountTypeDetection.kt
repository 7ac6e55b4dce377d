package accounts.detection

import address.Beneficiary
import address.BeneficiaryType
import app.loan.invoice.AccountType

/**
 * The account number type a saved [beneficiary] is stored with, read from its payment type: each
 * giro, third-party, SEPA and local account type has its own; a cross-border account is an IBAN
 * (the save checks that again); any other domestic account, or none, a local account (LBAN).
 */
fun detectAccountType(beneficiary: Beneficiary): AccountType = when (beneficiary.paymentType) {
    BeneficiaryType.PG -> AccountType.PG
    BeneficiaryType.BG -> AccountType.BG
    BeneficiaryType.THIRD_PARTY -> AccountType.THIRD_PARTY
    BeneficiaryType.LBAN_NO -> AccountType.LBAN_NO
    BeneficiaryType.GIRO -> AccountType.GIRO
    BeneficiaryType.SEPA -> AccountType.SEPA
    BeneficiaryType.CROSS_BORDER -> AccountType.IBAN
    else -> AccountType.LBAN
}

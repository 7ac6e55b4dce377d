package app.payment.ui

import address.BeneficiaryType

/**
 * The account-number row of the domestic recipient form. [accountNumber] follows the text typed
 * into the row; [bankName] and [paymentType] describe an account picked earlier.
 */
class AccountInputItem(
    var accountNumber: String,
    var bankName: String?,
    var paymentType: BeneficiaryType? = null,
)

package app.payment.ui

import address.Beneficiary
import address.BeneficiaryType

/**
 * A saved beneficiary as a row of the recipient list. [paymentType] is null when the row shows no
 * type label; [accountNumber] is already formatted for display.
 */
class BeneficiaryViewModel(
    val beneficiary: Beneficiary,
    val isSelected: Boolean,
    val paymentType: BeneficiaryType?,
    val accountNumber: String?,
)

package app.payment.ui

import address.BeneficiaryType

/**
 * One row of the payment type list: the [type] it picks, whether it is the current choice, whether
 * it may be picked, and an optional subtitle string resource (the third-party row's "choose bank").
 */
data class PaymentTypeItem(
    val type: BeneficiaryType,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val subtitleRes: Int?
)

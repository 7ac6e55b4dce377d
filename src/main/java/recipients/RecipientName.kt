package recipients

import address.Beneficiary
import address.BeneficiaryType
import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag

/**
 * The recipient name the beneficiary form checks for [beneficiary]: as in
 * Beneficiary.recipientDisplayName, a cross-border beneficiary under the cross-border form v2
 * (which keeps the account holder's name apart from the nickname) is named by its account holder
 * when that is known; any other beneficiary by its name.
 */
fun resolveRecipientName(features: FeatureFlags, beneficiary: Beneficiary): String {
    val holder = beneficiary.accountHolderName
    return if (beneficiary.paymentType == BeneficiaryType.CROSS_BORDER &&
        features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) &&
        !holder.isNullOrBlank()
    ) {
        holder
    } else {
        beneficiary.name
    }
}

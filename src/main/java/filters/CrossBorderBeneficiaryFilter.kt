package filters

import address.Beneficiary
import address.BeneficiaryType
import app.common.features.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the saved cross-border beneficiaries; [features] tells the payment form which cross-border
 * form (and so which name fields) is in use.
 */
class CrossBorderBeneficiaryFilter : (Beneficiary) -> Boolean, KoinComponent {

    val features: FeatureFlags by inject()

    override fun invoke(beneficiary: Beneficiary): Boolean =
        beneficiary.paymentType == BeneficiaryType.CROSS_BORDER
}

package filters

import address.Beneficiary
import address.BeneficiaryType

/** Keeps the saved beneficiaries of the giro types (plusgiro, bankgiro and giro). */
class GiroBeneficiaryFilter : (Beneficiary) -> Boolean {

    override fun invoke(beneficiary: Beneficiary): Boolean =
        beneficiary.paymentType == BeneficiaryType.PG ||
            beneficiary.paymentType == BeneficiaryType.BG ||
            beneficiary.paymentType == BeneficiaryType.GIRO
}

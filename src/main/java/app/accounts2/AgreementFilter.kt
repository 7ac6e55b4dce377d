package app.accounts2

import I8.h_2
import app.agreements.model.Agreement
import app.agreements.model.AgreementStatus
import app.finance.ui.matchesVariant
import nb.common.config.AppVariant

class AgreementFilter(
    private val variant: AppVariant
) : h_2<Agreement> {
    /**
     * Keeps an agreement only if it is ACTIVE and its segment matches the variant.
     */
    override fun test(agreement: Agreement): Boolean {
        return agreement.status == AgreementStatus.ACTIVE
                && agreement.segment.matchesVariant(variant)
    }
}

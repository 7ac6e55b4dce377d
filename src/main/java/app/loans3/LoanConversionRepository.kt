/*
 * Implements LoanConversionService by calling the conversion API with a prefix computed once from
 * the app variant. The request is passed through RxHelpers.createZipWithTag with an observeOn tag
 * before it is returned.
 */
package app.loans3

import app.common.features.ServiceType
import app.loan.LoanTerms
import app.account.RxHelpers
import nb.common.config.AppVariant

class LoanConversionRepository(val loanConversionApi: LoanConversionApi, variant: AppVariant) : LoanConversionService {
    val prefix: String = ServiceType.createZip(variant, ServiceType.LOAN_CONVERSION)

    override fun observeTerms(productId: String): S8.w_2<LoanTerms> {
        val fetchConversionTerms = this.loanConversionApi.fetchConversionTerms(this.prefix, productId)
        return RxHelpers.createZipWithTag(fetchConversionTerms, fetchConversionTerms, E8.b_2.a(), "observeOn(...)")
    }
}

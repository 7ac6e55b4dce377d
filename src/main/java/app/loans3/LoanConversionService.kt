package app.loans3

import app.loan.LoanTerms

/**
 * The terms a loan can be converted to ([LoanConversionRepository] fetches them from the
 * loan-conversion API).
 */
interface LoanConversionService {

    /** The conversion terms offered for the loan [productId]. */
    fun observeTerms(productId: String): S8.w_2<LoanTerms>
}

package app.analytics3

import app.validation.Validatable
import i7.b_2
import java.util.Objects

/**
 * Agreement, customer and user ids are required and checked by validate; analytic, company and
 * additional ids may be null.
 */
data class AnalyticCode(
    @b_2("hashed_agreement_id")
    val hashedAgreementId: String,
    @b_2("hashed_analytic_id")
    val hashedAnalyticId: String?,
    @b_2("hashed_customer_id")
    val hashedCustomerId: String,
    @b_2("hashed_company_id")
    val hashedCompanyId: String?,
    @b_2("hashed_user_id")
    val hashedUserId: String,
    @b_2("hashed_additional_analytic_id")
    val hashedAdditionalAnalyticId: String?
) : Validatable {

    // The JSON parser may leave these ids null; fail with a NullPointerException if one is missing
    override fun validate() {
        Objects.requireNonNull(hashedAgreementId)
        Objects.requireNonNull(hashedCustomerId)
        Objects.requireNonNull(hashedUserId)
    }
}

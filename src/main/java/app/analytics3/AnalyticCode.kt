/*
 * Holds the hashed identifiers returned by the analytic codes endpoint, mapped from snake_case
 * JSON keys, and lets a caller check that the three non-nullable ids were actually present.
 */
package app.analytics3

import app.validation.Validatable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Analytic, company and additional analytic ids are optional and are not checked by validate.
 */
data class AnalyticCode(
    @SerializedName("hashed_agreement_id")
    val hashedAgreementId: String,
    @SerializedName("hashed_analytic_id")
    val hashedAnalyticId: String?,
    @SerializedName("hashed_customer_id")
    val hashedCustomerId: String,
    @SerializedName("hashed_company_id")
    val hashedCompanyId: String?,
    @SerializedName("hashed_user_id")
    val hashedUserId: String,
    @SerializedName("hashed_additional_analytic_id")
    val hashedAdditionalAnalyticId: String?
) : Validatable {

    // The JSON parser may leave these ids null; fail with a NullPointerException if one is missing
    override fun validate() {
        Objects.requireNonNull(hashedAgreementId)
        Objects.requireNonNull(hashedCustomerId)
        Objects.requireNonNull(hashedUserId)
    }
}

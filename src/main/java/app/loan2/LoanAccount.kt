/*
 * Models one loan account read from JSON, with each field bound to a snake_case key, and checks
 * itself when built. The init block calls perform, which asserts that accountId is not null.
 * Because every constructor argument has a default, a no-argument construction passes the check
 * with "DEFAULT_LOAN_ID". A JSON parser can set fields after that, so perform can be called again
 * on a finished object, as LoanSummary.perform does for each loan.
 */
package app.loan2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import app.product2.LoanType
import app.session2.Preconditions
import java.math.BigDecimal
import java.time.LocalDate

class LoanAccount(
        @SerializedName("account_id")
        val accountId: String = "DEFAULT_LOAN_ID",
        @SerializedName("amortized")
        val amortized: BigDecimal? = null,
        @SerializedName("balance")
        private val balance: BigDecimal? = null,
        @SerializedName("loan_id")
        private val loanId: String? = null,
        @SerializedName("initial_balance")
        val initialBalance: BigDecimal? = null,
        @SerializedName("initial_date")
        val initialDate: LocalDate? = null,
        @SerializedName("interest")
        val interest: BigDecimal? = null,
        @SerializedName("loan_details")
        val loanDetails: LoanDetails? = null,
        @SerializedName("loan_number")
        private val loanNumber: String? = null,
        @SerializedName("monthly_amortization")
        val monthlyAmortization: BigDecimal? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("next_day_of_terms_change")
        private val nextDayOfTermsChange: LocalDate? = null,
        @SerializedName("num_months_bound")
        private val numMonthsBound: Int? = null,
        @SerializedName("provider_name")
        private val providerName: String? = null,
        @SerializedName("type")
        private val type: LoanType? = null,
        @SerializedName("updated")
        private val updated: String? = null,
        @SerializedName("user_id")
        private val userId: String? = null,
        @SerializedName("user_modified_type")
        private val userModifiedType: Boolean? = null
) : ActionCallback {

    // Runs the check as soon as construction finishes, before any caller can use the object.
    init {
        perform()
    }

    override fun perform() {
        // Passes accountId to Preconditions.assertNotNull with the label "accountId", which is
        // this class's only validation.
        Preconditions.assertNotNull(accountId, "accountId")
    }

}

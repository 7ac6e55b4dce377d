/*
 * Wraps the transfers and errors of a payments reply, each defaulting to an empty list. perform()
 * hands the check to every Transfer in list order, and equality and hashing compare both lists.
 */
package app.loan.invoice

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class PaymentsResponse(
        @field:SerializedName("results")
        val results: List<Transfer> = emptyList(),

        @SerializedName("errors")
        val errors: List<PaymentError> = emptyList()) : ActionCallback {

    override fun perform() {
        results.forEach {
            it.perform()
        }
    }

    companion object {
        @JvmStatic
        fun create(results: List<Transfer>,
                   errors: List<PaymentError>): PaymentsResponse =
                PaymentsResponse(results, errors)
    }

    /**
     * True when at least one error is present, whatever the results list holds.
     */
    fun hasErrors() = errors.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentsResponse) return false
        if (results != other.results) return false
        if (errors != other.errors) return false
        return true
    }

    /**
     * Follows the 31-multiplier pattern over the same two lists that equals compares.
     */
    override fun hashCode(): Int {
        var result = results.hashCode()
        result = 31 * result + errors.hashCode()
        return result
    }

    override fun toString(): String = "PaymentsResponse(results=$results, errors=$errors)"


}

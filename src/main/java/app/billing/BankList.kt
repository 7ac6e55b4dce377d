/*
 * Holds the banks parsed from the banks field and validates on construction: perform runs the
 * field check, then each bank's own perform.
 */
package app.billing

import app.loan.invoice.Bank
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import app.session2.Preconditions

data class BankList(
    @SerializedName("banks")
    val banks: List<Bank> = ArrayList()
) : ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Preconditions.checkField(banks, "banks")
        for (bank in banks) {
            bank.perform()
        }
    }

    override fun toString(): String = "Banks(banks=$banks)"
}

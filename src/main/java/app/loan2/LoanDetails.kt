/*
 * Holds a loan's account id, applicant names and co-applicant flag read from JSON; perform does
 * nothing here.
 */
package app.loan2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class LoanDetails : ActionCallback {
    @SerializedName("account_id")
    private var accountId: String? = null
    @SerializedName("applicants")
    private var applicants: List<String>? = null
    @SerializedName("co_applicant")
    private var coApplicant: Boolean? = null

    /**
     * Returns null both when no list was read and when it is empty.
     */
    fun getApplicants(): List<String>? = applicants?.let { if (it.isNotEmpty()) applicants else null }

    override fun perform() {
    }
}

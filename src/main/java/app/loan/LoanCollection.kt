/*
 * Holds the loans list that Gson fills from the loans key, filters it in place in perform(), and
 * hands out copies as a LoanTermsList.
 */
package app.loan

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

class LoanCollection : ActionCallback {

    @SerializedName("loans")
    private lateinit var loans: ArrayList<Loan>

    // Keeps only the loans that pass validation
    @Suppress("UNCHECKED_CAST")
    override fun perform() {
        // Drops each loan whose perform() throws, using LoanLambdas kind 0; loans is lateinit, so
        // this throws if it was never set.
        loans.retainAll(LoanLambdas(0) as (Loan) -> Boolean)
    }

    /**
     * The copy is a new list holding the same Loan objects, so later filtering of loans does not
     * change it.
     */
    fun copyLoans(): LoanTermsList {
        return LoanTermsList().apply {
            addAll(loans)
        }
    }
}

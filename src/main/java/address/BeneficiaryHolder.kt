/*
 * Holds a beneficiary list filled by Gson and, as an ActionCallback, filters that list in place
 * whenever perform runs.
 */
package address

import app.cydalia.internal.CaseFunction1Feedback
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class BeneficiaryHolder : ActionCallback {
    @field:SerializedName("beneficiaries")
    private lateinit var beneficiaries: MutableList<Beneficiary>

    /**
     * Returns a copy, so filtering by perform leaves lists already returned unchanged; calling
     * this before the list is set throws UninitializedPropertyAccessException.
     */
    fun getBeneficiaries(): List<Beneficiary> {
        val elements = beneficiaries
        val snapshot = elements.toList()
        return snapshot
    }

    override fun perform() {
        getBeneficiaries()
        val eventListener = beneficiaries
        val result = CaseFunction1Feedback(2)
        // Keeps only the beneficiaries whose own check passes.
        eventListener.retainAll { result(it) as Boolean }
    }
}

/*
 * Wraps the JSON "creditors" array and checks it by calling Creditor.perform on each entry in list
 * order, stopping at the first that throws.
 */
package app.agreement

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class CreditorsEnvelope : ActionCallback
{
    @SerializedName("creditors")
    lateinit var creditors: List<Creditor>
        private set

    override fun perform()
    {
        creditors.forEach(Creditor::perform)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditorsEnvelope) return false

        if (creditors != other.creditors) return false

        return true
    }

    override fun hashCode(): Int {
        return creditors.hashCode()
    }

    override fun toString(): String {
        return "CreditorsEnvelope(creditors=" + creditors + ")"
    }
}

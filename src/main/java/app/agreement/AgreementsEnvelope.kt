/*
 * Wraps the JSON "agreements" array and checks it by calling perform on each Agreement in list
 * order, so the first invalid agreement throws and the rest go unchecked.
 */
package app.agreement

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class AgreementsEnvelope : ActionCallback
{
    @SerializedName("agreements")
    lateinit var agreements: List<Agreement>
        private set

    override fun perform()
    {
        agreements.forEach(Agreement::perform)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgreementsEnvelope) return false

        if (agreements != other.agreements) return false

        return true
    }

    override fun hashCode(): Int {
        return agreements.hashCode()
    }

    override fun toString(): String {
        return "AgreementsEnvelope(agreements=" + agreements + ")"
    }
}

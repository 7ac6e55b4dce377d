/*
 * Records one enrolment of a profile with a provider: the provider id, the consumer id and the
 * status, as Gson reads them from JSON. Profile.perform calls perform on each entry to check that
 * all three fields are present. Equality and hashing compare all three.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class ProviderEnrolment : ActionCallback {
    /**
     * Gson maps the JSON string to a ProviderId constant; a value with no matching constant leaves
     * this field null, which makes perform fail.
     */
    @SerializedName("provider_id")
    lateinit var providerId: ProviderId
        private set
    @SerializedName("src_consumer_id")
    lateinit var srcConsumerId: String
        private set
    @SerializedName("status")
    lateinit var status: EnrolmentStatus
        private set
    // Fails fast on required fields the JSON left empty.
    override fun perform() {
        Objects.requireNonNull(providerId)
        Objects.requireNonNull(srcConsumerId)
        Objects.requireNonNull(status)
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderEnrolment) return false
        if (providerId != other.providerId) return false
        if (srcConsumerId != other.srcConsumerId) return false
        return status == other.status
    }
    override fun hashCode(): Int {
        // Folds the three fields with multiplier 31, in the same order that equals compares them.
        var result = providerId.hashCode()
        result = result * 31 + srcConsumerId.hashCode()
        return result * 31 + status.hashCode()
    }
    override fun toString() =
        "ProviderEnrolment(providerId=$providerId, srcConsumerId=$srcConsumerId, status=$status)"
}

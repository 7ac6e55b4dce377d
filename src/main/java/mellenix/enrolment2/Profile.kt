/*
 * Represents one profile inside the profile list response: its provider enrolments, its id, its
 * capabilities and its status, all filled by Gson. ProfileListV2Response calls perform for its
 * profile. perform first descends into each ProviderEnrolment and then checks the other fields.
 * Equality and hashing compare all four fields.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Profile : ActionCallback {
    @SerializedName("provider_enrolments")
    lateinit var providerEnrolments: List<ProviderEnrolment>
        private set
    @SerializedName("profile_id")
    lateinit var profileId: String
        private set
    @SerializedName("capabilities")
    lateinit var capabilities: List<Capability>
        private set
    @SerializedName("status")
    lateinit var status: ProfileStatus
        private set
    // Fails fast on required fields the JSON left empty.
    override fun perform() {
        Objects.requireNonNull(providerEnrolments)
        // Enrolments are validated before profileId, capabilities and status, so a broken
        // enrolment is reported first even when later fields are also missing.
        for (providerEnrolment in providerEnrolments) {
            providerEnrolment.perform()
        }
        Objects.requireNonNull(profileId)
        // Only the presence of the capabilities list and the status is checked; the Capability
        // elements themselves are not inspected.
        Objects.requireNonNull(capabilities)
        Objects.requireNonNull(status)
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false
        if (providerEnrolments != other.providerEnrolments) return false
        if (profileId != other.profileId) return false
        if (capabilities != other.capabilities) return false
        return status == other.status
    }
    override fun hashCode(): Int {
        // Folds the four field hashes with multiplier 31, in the same order that equals compares
        // them.
        var result = providerEnrolments.hashCode()
        result = result * 31 + profileId.hashCode()
        result = result * 31 + capabilities.hashCode()
        return result * 31 + status.hashCode()
    }
    override fun toString() =
        "Profile(providerEnrolments=$providerEnrolments, profileId=$profileId, capabilities=$capabilities, status=$status)"
}

/*
 * Wraps the profile list response and validates it, requiring exactly one profile before that
 * profile's own validation runs.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class ProfileListV2Response : ActionCallback {
    @SerializedName("profiles")
    lateinit var profiles: List<Profile>
        private set
    override fun perform() {
        Objects.requireNonNull(profiles)
        // Throws IllegalStateException for an empty list or for two or more profiles, so after
        // perform succeeds callers can rely on exactly one profile.
        check(profiles.size == 1)
        for (profile in profiles) {
            profile.perform()
        }
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileListV2Response) return false
        if (profiles != other.profiles) return false
        return true
    }
    override fun hashCode() = profiles.hashCode()
    override fun toString() = "ProfileListV2Response(profiles=$profiles)"
}

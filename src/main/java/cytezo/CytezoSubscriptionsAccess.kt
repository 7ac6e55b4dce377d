/*
 * Carries an optional token that Gson reads under the key "token". perform hands the token to the
 * not-null check, and equals, hashCode and toString all treat a null token as an ordinary value.
 */
package cytezo

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class CytezoSubscriptionsAccess : ActionCallback {

    @SerializedName(value = "token")
    val token: String? = null

    override fun perform() {
        Preconditions.assertNotNull(token, "token")
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CytezoSubscriptionsAccess -> false
            token != other.token -> false
            else -> true
        }
    }

    /**
     * Accepts a null token, as equals does; a null token hashes to 0.
     */
    override fun hashCode(): Int {
        return token?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CytezoSubscriptionsAccess(token=$token)"
    }
}

package cytezo

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

class CytezoSubscriptionsAccess : ActionCallback {

    @b_2(value = "token")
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
     * Needs a non-null token, the rule perform asserts; with a null token this throws
     * NullPointerException.
     */
    override fun hashCode(): Int {
        return token!!.hashCode()
    }

    override fun toString(): String {
        return "CytezoSubscriptionsAccess(token=$token)"
    }
}

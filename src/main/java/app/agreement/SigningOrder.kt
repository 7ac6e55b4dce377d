/*
 * Holds a signing order's id from JSON. perform only checks the id is present. Equality, hash code
 * and text all depend only on that id, so an unset id makes each of them throw.
 */
package app.agreement

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class SigningOrder : ActionCallback {
    @SerializedName("id")
    lateinit var id: String
        private set

    public override fun perform() {
        Objects.requireNonNull(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SigningOrder) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "SigningOrder(id=$id)"
    }
}

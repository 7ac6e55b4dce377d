package cytezo

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class CytezoSyncRequest(
    @field:SerializedName(value = "cytezo_jwt") private val cytezoJwt: String?
) : ActionCallback {

    override fun perform() {
        // The label matches the serialized field name "cytezo_jwt" rather than the property name.
        Preconditions.assertNotNull(cytezoJwt, "cytezo_jwt")
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is CytezoSyncRequest -> return false
            cytezoJwt != other.cytezoJwt -> return false
        }
        return true
    }

    /**
     * equals and hashCode depend only on cytezoJwt, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        return cytezoJwt.hashCode()
    }

    override fun toString(): String {
        return "CytezoSyncRequest(" +
                "cytezoJwt=" + cytezoJwt +
                ")"
    }
}

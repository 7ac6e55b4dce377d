package identity

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class TrackingIdentity(
    @SerializedName("luid") private var _luid: String? = null
) : ActionCallback {
    /**
     * Read-only view of the field filled from the JSON key luid.
     */
    val luid: String?
        get() = _luid

    override fun perform() {
        // Fails with a NullPointerException when the luid is missing
        _luid!!
    }
}

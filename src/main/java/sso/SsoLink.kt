package sso

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

public data class SsoLink(
    @SerializedName("url")
    public val url: String
) : ActionCallback {
    /**
     * Performing only validates the url, throwing NullPointerException when it is null.
     */
    override fun perform() {
        // Deserialization can leave the non-null url unset
        Objects.requireNonNull(url)
    }
}

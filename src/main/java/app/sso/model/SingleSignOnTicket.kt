package app.sso.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class SingleSignOnTicket(@field:SerializedName("ticket") val token: String, @field:SerializedName("url") val url: String) : ActionCallback {
    // Deserialization may leave these unset despite their non-null types
    override fun perform() {
        // perform throws NullPointerException as soon as either field is null.
        Objects.requireNonNull(token)
        Objects.requireNonNull(url)
    }

}

package app.sso.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class SingleSignOnTicket(@field:b_2("ticket") val token: String, @field:b_2("url") val url: String) : ActionCallback {
    // Deserialization may leave these unset despite their non-null types
    override fun perform() {
        // perform throws NullPointerException as soon as either field is null.
        Objects.requireNonNull(token)
        Objects.requireNonNull(url)
    }

}

/*
 * Pairs a locale tag with a link inside a Policy, and Provider2 compares that tag with the app
 * variant's locale when choosing which URL to return.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Url : ActionCallback {
    @SerializedName("locale")
    lateinit var locale: String
        private set
    @SerializedName("url")
    lateinit var url: String
        private set
    // Fails fast on required fields the JSON left empty.
    override fun perform() {
        Objects.requireNonNull(locale)
        Objects.requireNonNull(url)
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Url) return false
        if (locale != other.locale) return false
        if (url != other.url) return false
        return true
    }
    /**
     * Mixes locale and url with multiplier 31, which agrees with equals comparing both fields.
     */
    override fun hashCode() = locale.hashCode() * 31 + url.hashCode()
    override fun toString() = "Url(locale=$locale, url=$url)"
}

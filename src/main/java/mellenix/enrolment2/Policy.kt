/*
 * Models one policy that Gson reads from JSON: a type, an optional list of card products it
 * applies to, and its locale-specific URLs. perform checks the required fields and then validates
 * each Url. Equality and hashing cover all three fields.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Policy : ActionCallback {
    @SerializedName("type")
    lateinit var type: String
        private set
    @SerializedName("card_products")
    var cardProducts: List<String>? = null
        private set
    @SerializedName("urls")
    lateinit var urls: List<Url>
        private set
    // Fails fast on required fields the JSON left empty.
    override fun perform() {
        Objects.requireNonNull(type)
        Objects.requireNonNull(urls)
        for (url in urls) {
            url.perform()
        }
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Policy) return false
        if (type != other.type) return false
        if (cardProducts != other.cardProducts) return false
        if (urls != other.urls) return false
        return true
    }
    override fun hashCode(): Int {
        // Combines the fields with multiplier 31, and a null cardProducts adds 0, so the hash
        // agrees with equals over the same three fields.
        var result = type.hashCode()
        result = result * 31 + (cardProducts?.hashCode() ?: 0)
        return result * 31 + urls.hashCode()
    }
    override fun toString() = "Policy(type=$type, cardProducts=$cardProducts, urls=$urls)"
}

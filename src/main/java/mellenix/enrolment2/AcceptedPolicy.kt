/*
 * Holds one accepted policy, a type and a url read from JSON through their Gson names, and
 * compares policies by value. perform only checks that both values are present, and equals and
 * hashCode use the same two fields so that equal policies hash alike.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AcceptedPolicy(
    @field:SerializedName("type")
    private val type: String,
    @field:SerializedName("url")
    private val url: String,
) : ActionCallback {
    override fun perform() {
        Objects.requireNonNull(type)
        Objects.requireNonNull(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AcceptedPolicy) return false

        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // With type hashing to 2 and url hashing to 3, the result is 31 * 2 + 3 = 65.
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "AcceptedPolicy(type=$type, url=$url)"
    }
}

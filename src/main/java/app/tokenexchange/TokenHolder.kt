/*
 * Holds a subject token filled by Gson from the subject_token field; perform throws
 * NullPointerException if the token was never set.
 */
package app.tokenexchange

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class TokenHolder : ActionCallback {
    @SerializedName("subject_token")
    var subjectToken: String? = null
        private set

    override fun perform() {
        this.subjectToken!!
    }
}

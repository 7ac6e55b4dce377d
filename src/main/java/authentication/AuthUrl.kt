/*
 * Holds a url mapped from the JSON key url; perform reads it, which throws if parsing never set
 * it.
 */
package authentication

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class AuthUrl internal constructor() : ActionCallback {
    @SerializedName("url")
    lateinit var url: String
        private set

    override fun perform() {
        checkNotNull(url)
    }
}

/*
 * Holds the list of AlnoTia entries read from the restricted_browsers key, and checks through
 * perform() that the list is not null as soon as it is built.
 */
package app.alnotia

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

internal data class RestrictedBrowsersEnvelope(
    @field:SerializedName("restricted_browsers") val restrictedBrowsers: List<AlnoTia>): ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(restrictedBrowsers, "restricted_browsers")
    }
}

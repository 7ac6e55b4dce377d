/*
 * Gson model for a payslip link string. Its perform check throws IllegalArgumentException when the
 * link is empty.
 */
package app.payslip.providers

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class PayslipLink(@SerializedName("link") val link: String) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(link, null)
        require(link.isNotEmpty()) { "assertNonEmpty" }
    }
}

/*
 * One salary service provider read from the server, with an id and a name. The perform check
 * requires both to be non-empty and checks the id first.
 */
package app.payslip.providers

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class ServiceProvider(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(id, null)
        require(id.isNotEmpty()) { "assertNonEmpty" }
        Preconditions.assertNotNull(name, null)
        require(name.isNotEmpty()) { "assertNonEmpty" }
    }
}

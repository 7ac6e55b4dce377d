/*
 * Wraps the agreement_services list; perform runs each service's check in turn, so an empty list
 * passes.
 */
package app.signing5

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class ServiceList(
    @SerializedName("agreement_services")
    var services: List<Service2>
) : ActionCallback {

    override fun perform() {
        services.forEach { it.perform() }
    }
}

/*
 * Wraps the provider list under the esalary_providers key. It checks the list first and then each
 * provider in order, so the first invalid entry throws.
 */
package app.payslip.providers

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class ServiceProvidersEnvelope(
        @SerializedName("esalary_providers") val serviceProviders: List<ServiceProvider>
) : ActionCallback {
    override fun perform() {
        Objects.requireNonNull(serviceProviders)
        serviceProviders.forEach { it.perform() }
    }
}

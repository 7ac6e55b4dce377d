package app.payslip.providers

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class ServiceProvidersEnvelope(
        @b_2("esalary_providers") val serviceProviders: List<ServiceProvider>
) : ActionCallback {
    override fun perform() {
        Objects.requireNonNull(serviceProviders)
        // Stops at the first provider that fails its checks. An empty list passes.
        serviceProviders.forEach { it.perform() }
    }
}

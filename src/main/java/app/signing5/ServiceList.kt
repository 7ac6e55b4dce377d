package app.signing5

import app.callbacks4.ActionCallback
import i7.b_2

data class ServiceList(
    @b_2("agreement_services")
    var services: List<Service2>
) : ActionCallback {

    override fun perform() {
        // Revalidates each service. An empty list passes.
        services.forEach { it.perform() }
    }
}

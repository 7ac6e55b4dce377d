/*
 * Sets uiState to an Error flagged noCallPermission that also carries the service center's
 * international number, using a compareAndSet loop.
 */
package call.viewmodel

import app.servicecenter.ServiceCenterDetails
import func.throwing.ThrowingConsumer

class ServiceCenterInfoConsumer(val viewModel: CallViewModel) : ThrowingConsumer<ServiceCenterDetails> {
    override fun accept(serviceCenterInfo: ServiceCenterDetails) {
        do {
            val current = viewModel.uiState.value
            // The number is fetched again on every retry of the loop, not once before it.
            val number = serviceCenterInfo.getInternationalNumber()
        } while (!viewModel.uiState.compareAndSet(
                current,
                CallViewModel.CallStatus.Error(noCallPermission = true,
                    serviceCenterNumber = number
                )
            )
        )
    }
}

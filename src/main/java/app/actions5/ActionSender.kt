package app.actions5

import app.payslip.providers.PayslipLink
import app.payslip.providers.ServiceProvidersEnvelope

/**
 * The e-salary service. Both calls suspend (compiled, they take a coroutine object last and return an
 * untyped result).
 */
interface ActionSender {
    /** Lists the payslip providers. */
    suspend fun sendAction(): ServiceProvidersEnvelope

    /** Links the provider; providerId is passed on as given, null included. */
    suspend fun sendMessage(providerId: String?): PayslipLink
}

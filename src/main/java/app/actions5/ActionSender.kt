package app.actions5

import app.payslip.providers.PayslipLink
import app.payslip.providers.ServiceProvidersEnvelope

/**
 * The e-salary service as its Kotlin callers use it: ActionSender.java declares the same two calls
 * in their compiled form (a continuation last, an untyped result).
 */
interface ActionSender {
    /** Lists the payslip providers. */
    suspend fun sendAction(): ServiceProvidersEnvelope

    /** Links the provider; providerId is passed on as given, null included. */
    suspend fun sendMessage(providerId: String?): PayslipLink
}

/*
 * Contract for suspending submission of TinkPaymentParams, returning a non-null result.
 */
package app.payments2

interface SuspendSubmitter<T : Any> {
    suspend fun submitPayment(params: TinkPaymentParams): T
}

package app.payments.confirm

import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentError
import func.throwing.ThrowingFunction
import nb.common.networking.rest.ServiceError

object EmptyResultErrorMapper : ThrowingFunction<Throwable, F8.n_2<PaymentResults>> {

    /**
     * Turns a failure into results with no payments. It carries one error built from the service error's code and description and keeps the
     * service error itself.
     */
    override fun apply(error: Throwable): F8.n_2<PaymentResults> {
        val serviceError = ServiceError.create(error)
        val errors = listOf(PaymentError(serviceError.error, serviceError.errorDescription, null))
        return F8.n_2.i(PaymentResults(emptyList(), errors, serviceError))
    }
}

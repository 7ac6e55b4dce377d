package app.payments.confirm

import app.loan.invoice.PaymentResults
import com.google.android.gms.internal.measurement.a3_2
import func.throwing.ThrowingFunction
import nb.common.networking.rest.ServiceError

object EmptyResultErrorMapper : ThrowingFunction<Throwable, F8.n_2<PaymentResults>> {

    /**
     * Turns a failure into results with no payments. It carries the derived errors and keeps the
     * service error itself.
     */
    override fun apply(error: Throwable): F8.n_2<PaymentResults> {
        val serviceError = ServiceError.create(error)
        val errors = a3_2.h(serviceError)
        return F8.n_2.i(PaymentResults(emptyList(), errors, serviceError))
    }
}

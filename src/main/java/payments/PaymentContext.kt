package payments

import app.loan.invoice.Reservation

/**
 * What a payment form works on besides its own fields: the stored payment being edited ([payment],
 * null for a new one) and its repeat settings ([schedule]).
 */
class PaymentContext(
    @JvmField val payment: Reservation?,
    @JvmField val schedule: PaymentSchedule?,
)

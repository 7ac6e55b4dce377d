package payments

import app.loan.invoice.PaymentType
import java.time.LocalDate

/** The fields of a payment form the date rules read: its payment type and the date picked, if any. */
class PaymentForm(
    var paymentType: PaymentType?,
    var selectedDate: LocalDate? = null,
)

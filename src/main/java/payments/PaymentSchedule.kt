package payments

import app.loan.invoice.RecurringPayment

/** The repeat settings of the payment being filled in; [recurring] is null for a one-off payment. */
class PaymentSchedule(@JvmField val recurring: RecurringPayment?)

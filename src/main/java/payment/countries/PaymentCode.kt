package payment.countries

/** A payment (purpose) code offered for cross-border payments, as the code list holds it. */
typealias PaymentCode = CustomerPaymentCode

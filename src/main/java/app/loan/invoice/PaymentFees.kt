package app.loan.invoice

/** A payment's fee breakdown (the fees endpoint's answer) under the name the cross-border info form uses. */
typealias PaymentFees = PaymentDetails

package app.loan.invoice

/** One fee of a payment's fee breakdown; the cross-border form names FeeInfo so. */
typealias FeeItem = FeeInfo

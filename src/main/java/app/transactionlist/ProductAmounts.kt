package app.transactionlist

import app.loan.Loan
import app.payments.accounts.Product
import java.math.BigDecimal

/** The part of a loan that has been paid back; null for other products or when not reported. */
val Product.repaidAmount: BigDecimal?
    get() = (this as? Loan)?.loanAmount?.paid

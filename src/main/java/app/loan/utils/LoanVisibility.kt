package app.loan.utils

import app.loan.Loan

/** A closed loan has no following payment, so its following-payment section is not shown. */
fun isFollowingPaymentHidden(loan: Loan): Boolean = loan.status == Loan.Status.CLOSED

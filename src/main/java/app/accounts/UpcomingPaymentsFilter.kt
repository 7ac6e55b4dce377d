/*
 * Drops summaries whose count of amount-bearing transfers is zero.
 */
package app.accounts

import app.loan.invoice.UpcomingPayments

val upcomingPaymentsFilter = I8.h_2<UpcomingPayments> { upcomingPayments -> upcomingPayments.totalCount != 0 }

/*
 * Checks whether payment results count as settled: no errors, a non-empty result list, and every
 * status in completedStatuses, which includes INPROGRESS.
 */
package payments.status

import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentStatus

internal object PaymentStatuses {
  val completedStatuses = setOf(
    PaymentStatus.CONFIRMED,
    PaymentStatus.PAID,
    PaymentStatus.CLOSED,
    PaymentStatus.INPROGRESS
  )

  @JvmStatic
  fun isSettled(result: PaymentResults) = result.errors.isEmpty()
      && result.results.isNotEmpty()
      && result.results
        .all { it.status in completedStatuses }
}

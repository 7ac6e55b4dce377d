/*
 * Holds the texts of one payment row, read by DoubleTextHolder.bind.
 */
package app.payment.list

import app.billing.ConfirmState

class PaymentListEntry(
  val paymentListType: ConfirmState,
  val title: String?,
  val subtitle: String,
  val number: String,
  val secondaryDetail: String?,
  val isWarning: Boolean,
)

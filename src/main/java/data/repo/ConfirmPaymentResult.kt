/*
 * Parcelable outcome of confirming a payment: the order id, a list of payment errors and an
 * optional ServiceError.
 */
package data.repo

import android.os.Parcelable
import app.loan.invoice.PaymentError
import kotlinx.parcelize.Parcelize
import nb.common.networking.rest.ServiceError

@Parcelize
data class ConfirmPaymentResult(
  val orderId: String,
  val errors: List<PaymentError>,
  val serviceError: ServiceError?
) : Parcelable

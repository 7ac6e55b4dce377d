/*
 * Wraps the transfers Gson reads from payment_request_created_transfers; getTransfers returns a
 * copy, and perform drops, in place, each transfer whose own perform throws.
 */
package payment

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

class PaymentTransfersEnvelope : ActionCallback {
  @field:SerializedName("payment_request_created_transfers")
  private lateinit var transfers: MutableList<MoneyTransfer>

  fun getTransfers() = transfers.toList()

  override fun perform() {
    // Throws UninitializedPropertyAccessException if deserialization never set the list.
    getTransfers()
    // Keeps only the transfers that pass their own validation.
    transfers.retainAll { runCatching { it.perform() }.isSuccess }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentTransfersEnvelope) return false

    return transfers == other.transfers
  }

  override fun hashCode() = transfers.hashCode()

  override fun toString() = "TinkPaymentTransfersEnvelope(_transfers=$transfers)"
}

package app.billing

import json.SerializedName

/**
 * Serializes only the IDs under "payment_ids". It carries no signing_type, unlike
 * SigningPaymentRequest.
 */
class PaymentIdsRequest(
  @SerializedName("payment_ids") private val paymentIds: List<String>,
)

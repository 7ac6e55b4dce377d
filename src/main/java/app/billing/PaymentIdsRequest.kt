/*
 * A Gson request body that sends the given payment ids under the payment_ids key.
 */
package app.billing

import com.google.gson.annotations.SerializedName
class PaymentIdsRequest(
  @SerializedName("payment_ids") private val paymentIds: List<String>,
)

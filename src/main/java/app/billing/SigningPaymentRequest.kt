/*
 * A Gson request body that pairs a fixed signing_type with a new list copied from the given
 * payment ids.
 */
package app.billing

import com.google.gson.annotations.SerializedName
class SigningPaymentRequest(ids: List<String>) {
  @SerializedName("signing_type") private val signingType: String = "nasa"

  @SerializedName("payment_ids") private val paymentIds: List<String> = ids.toList()
}

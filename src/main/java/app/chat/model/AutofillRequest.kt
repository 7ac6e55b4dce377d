/*
 * Gson request body carrying a typed prefix and an optional entrance id for autofill.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName
data class AutofillRequest(
  @SerializedName("entrance_id") val entranceId: String?,
  @SerializedName("prefix") val prefix: String,
)

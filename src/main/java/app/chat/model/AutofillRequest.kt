package app.chat.model

import i7.b_2

/**
 * entranceId may be null; prefix is always a non-null string.
 */
data class AutofillRequest(
  @b_2("entrance_id") val entranceId: String?,
  @b_2("prefix") val prefix: String,
)

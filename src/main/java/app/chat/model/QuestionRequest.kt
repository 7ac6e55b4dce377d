/*
 * Question body serialized as context, from entranceId, and user_input, from input.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName
data class QuestionRequest(
  @SerializedName("context") private val entranceId: String?,
  @SerializedName("user_input") private val input: String
)

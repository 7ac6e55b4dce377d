package app.chat.model

import i7.b_2

/**
 * Both properties are private, so only generated members read them.
 */
data class QuestionRequest(
  @b_2("context") private val entranceId: String?,
  @b_2("user_input") private val input: String
)

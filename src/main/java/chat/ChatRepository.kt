/*
 * Requests chat suggestions for an agent id picked by the app variant, lowercasing the text with
 * Locale.ROOT first.
 */
package chat

import S8.w_2
import java.util.Locale
import nb.common.config.AppVariant

class ChatRepository(
  private val textChatService: TextChatService,
  private val variant: AppVariant
) : Amount {

  override fun getSuggestions(text: String) = w_2(
      textChatService.getSuggestions(getAgentId(), text.lowercase(Locale.ROOT))
          .j(ChatResponseMapper.instance)
          .n(c9.a_2.b),
      E8.b_2.a()
  )

  override fun getAgentId(): String {
    // Variant id 0 gives "ndhm"; any other id gives "ndcm".
    return if (variant.id == 0) "ndhm" else "ndcm"
  }
}

/*
 * Forwards chat actions to chatApi, addressing every call to chatServiceUrl except suggestions,
 * which go to the CHAT_SUGGESTIONS service url. Most methods pass their arguments straight
 * through. openChat builds the start-chat extra data, and sendTypingState turns its flag into an
 * action string.
 */
package chat

import F8.n_2
import S8.w_2
import app.chat.model.AutofillResponse
import app.chat.model.Chat
import app.chat.model.ChatSubscriptions
import app.chat.model.QuestionRequest
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import nb.common.config.AppVariant
import services2.LocaleResolver
import startchat.AgentMessage
import startchat.StartChatAdditionalData
import kotlin.collections.mutableListOf

class ChatService(
  private val chatApi: ChatApi,
  features: FeatureFlags,
  variant: AppVariant
) : LocaleResolver(variant),
    TextChatService {

  override fun sendMessage(sessionId: String?, chatMessage: AgentMessage): F8.a_2 = chatApi.postMessage(
    chatServiceUrl,
      sessionId,
      chatMessage
  )

  override fun openChat(
    entranceId: String?,
    token: String?,
    isSupportsHtml: Boolean,
    isWelcomeMessage: Boolean
  ): n_2<Chat> {

    // "supportsHtml" is always sent, and "noWelcomeMessage" is added only when isWelcomeMessage is
    // false. So false yields both strings and true yields just the first.
    val additionalData = mutableListOf(STARTCHAT_ADDITIONAL_DATA_SUPPORTS_HTML)
    if (!isWelcomeMessage) additionalData.add(STARTCHAT_ADDITIONAL_DATA_NO_WELCOME_MESSAGE_HTML)
    val startChatAdditionalData = StartChatAdditionalData(additionalData)
    // isSupportsHtml feeds only getLanguage here; it does not change the extra data list.
    return chatApi.startChat(
      chatServiceUrl,
      entranceId,
      token,
      getLanguage(isSupportsHtml),
      startChatAdditionalData
    )
  }

  override fun getChatState(): w_2<ChatSubscriptions> = w_2(
      chatApi.getSubscriptions(chatServiceUrl)
          .n(c9.a_2.b),
      E8.b_2.a()
  )

  /**
   * app is passed to getMessages before message and channel, unlike the order of this method's
   * parameters.
   */
  override fun requestWaitingTime(
    sessionId: String?,
    message: String?,
    channel: String?,
    app: Int
  ) = chatApi
      .getMessages(chatServiceUrl, sessionId, app, message, channel)

  override fun getSuggestions(
    agentId: String?,
    text: String
  ): n_2<AutofillResponse> {
    // agentId and text go unchanged into the QuestionRequest.
    val question = QuestionRequest(agentId, text)
    return chatApi.postQuestions(ServiceType.getServiceUrl(ServiceType.CHAT_SUGGESTIONS), question)
  }

  /**
   * true sends "typing_started" and false sends "typing_stopped".
   */
  override fun sendTypingState(
    sessionId: String?,
    isTyping: Boolean
  ): F8.a_2 = chatApi
      .postAction(chatServiceUrl, sessionId, if (isTyping) "typing_started" else "typing_stopped")

  override fun closeChat(sessionId: String?): F8.a_2 = chatApi.deleteChat(
      chatServiceUrl,
      sessionId
  )

  override fun cancelChat(sessionId: String?): F8.a_2 = chatApi.updateSubscription(
      chatServiceUrl,
      sessionId
  )

  override fun sendFeedback(sessionId: String?): F8.a_2 = chatApi.deleteSubscription(
      chatServiceUrl,
      sessionId
  )

  companion object {
    private const val STARTCHAT_ADDITIONAL_DATA_SUPPORTS_HTML = "supportsHtml"
    private const val STARTCHAT_ADDITIONAL_DATA_NO_WELCOME_MESSAGE_HTML = "noWelcomeMessage"
  }
}

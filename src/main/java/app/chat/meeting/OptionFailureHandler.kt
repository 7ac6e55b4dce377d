/*
 * Turns a failed option action into a FAILURE result for the chat. On any Throwable it ignores the
 * error and builds result data carrying the optional id and the option's disable-intent flag, then
 * hands it to TextChatPresenter.sendOptionMessage with no user text.
 */
package app.chat.meeting

import app.additionaldata.AdditionalData
import startchat.AgentMessage
import func.throwing.ThrowingConsumer
import nb.features.textchat.model.ChatResponseOption

class OptionFailureHandler(
  private val additionalData: AdditionalData,
  private val option: ChatResponseOption,
  private val presenter: TextChatPresenter
) : ThrowingConsumer<Throwable> {

  override fun accept(throwable: Throwable) {
    val status = AgentMessage.ResultStatus.FAILURE
    val isDisableIntent = option.additionalData?.disableUrlClickedIntent

    val resultData = AgentMessage.ChatResponseResultData(
      status,
      additionalData.optionalId,
      null,
      isDisableIntent
    )

    presenter.sendOptionMessage(option, resultData, null)
  }
}

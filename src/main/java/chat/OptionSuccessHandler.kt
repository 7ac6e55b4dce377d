package chat

import app.additionaldata.AdditionalData
import app.chat.meeting.TextChatPresenter
import io.reactivex.rxjava3.functions.Action
import nb.features.textchat.model.ChatResponseOption
import startchat.AgentMessage

/**
 * Completion callback for an option request, the counterpart of OptionFailureHandler: reports a
 * SUCCESS result carrying the option's optionalId. sendOptionMessage can still drop it, for
 * example when displayName is null.
 */
class OptionSuccessHandler(
  private val additionalData: AdditionalData,
  private val option: ChatResponseOption,
  private val presenter: TextChatPresenter
) : Action {

  override fun run() {
    val status = AgentMessage.ResultStatus.SUCCESS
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

/*
 * Routes chat composer events to the TextChatPresenter held by the screen. It sends typed or
 * picked text, refreshes question suggestions as the text changes, keeps suggestion counts on the
 * screen's statistics, and forwards changes in typing state to the chat service. Every handler
 * that reaches the presenter casts screen.presenter to TextChatPresenter, so the screen must hold
 * one before these events arrive.
 */
package app.chat3

import app.accounts.CallbackHandler
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.chat.meeting.TakeFirstThree
import app.chat.meeting.TextChatPresenter
import app.finance.ActionDispatcher
import chat.event.ChatbotEventFactory
import nb.common.config.FeatureFlag
import nb.features.assistant_common.messages.view.MessageComposer
import startchat.AgentMessage
import ui.textchat.binding.ChatInputView

internal class ChatComposerPresenter(
    val screen: TextChatFragment,
    val inputView: ChatInputView
) : MessageComposer.ComposerListenerAdapter() {
    override fun onSend() {
        Analytics.tracker.trackInteraction(
            "Send message",
            InteractionEvent.ComponentType.BUTTON,
            customData = ChatbotEventFactory.create()
        )
        val presenter = screen.presenter as TextChatPresenter
        presenter.sendMessage(inputView.messageComposer.getText())
    }

    override fun onTextChanged(text: CharSequence) {
        val presenter = screen.presenter as TextChatPresenter

        if (presenter.features.isEnabled(FeatureFlag.CHAT_SUGGEST_QUESTIONS)) {
            // Any earlier suggestion request is disposed first, so a slower result for older text
            // cannot reach the dispatcher after newer text was typed.
            val d1 = presenter.disposable
            if (d1 != null) {
                d1.dispose()
            }
            // A request starts only while suggestionsPending is set and the text has at least 2
            // characters. For example, "h" gives null, while "he" queries the dialog service and
            // keeps at most the first three results.
            val d2 = if (presenter.suggestionsPending && text.length >= 2) {
                presenter.dialogService.getSuggestions(text.toString())
                    .map(TakeFirstThree::apply)
                    .subscribe(ActionDispatcher(3, presenter), CallbackHandler(4, presenter))
            } else {
                null
            }
            // Storing null when no request starts leaves no disposable to cancel on the next
            // change.
            presenter.disposable = d2
        }
    }

    override fun onFilterResults(timesShown: Int, totalAmount: Int) {
        // Statistics are created with zero counts on the first filter result, so later selections
        // have counts to add to.
        if (screen.statistics == null) {
            screen.statistics = TextChatFragment.SuggestionStatistics(0, 0, 0)
        }
        val s = screen.statistics
        if (s != null) {
            s.timesShown = timesShown
            s.totalShown = totalAmount
        }
    }

    override fun onSuggestionSelected(item: CharSequence) {
        val statistics = screen.statistics
        // A selection is counted only once statistics exist, which means after at least one
        // onFilterResults call.
        if (statistics != null) {
            statistics.timesSelected = statistics.timesSelected + 1
        }
        val presenter = screen.presenter as TextChatPresenter
        presenter.sendMessage(item)

        val eventName = item.toString()
        Analytics.tracker.trackInteraction(
            eventName,
            InteractionEvent.ComponentType.INPUT,
            "",
            item.toString(),
            null,
            ChatbotEventFactory.create()
        )
    }

    override fun onTypingStateChanged(typing: Boolean) {
        val presenter = screen.presenter as TextChatPresenter
        // A message is sent only when the typing state flips, so repeated calls with the same
        // value send nothing.
        if (presenter.sessionFlag != typing) {
            presenter.sessionFlag = typing
            val agentMessage = AgentMessage(typing)
            presenter.chatService.send(agentMessage)
        }
    }
}

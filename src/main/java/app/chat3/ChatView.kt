package app.chat3

import mvp.BaseView
import app.additionaldata.AdditionalData
import app.chat.meeting.ChatResponseAction
import app.model2.AccessPermissions
import app.support.faq.FaqCallback
import startchat.AgentMessage
import textchat.items.AgentTypingItem
import textchat.items.ChatEvent
import textchat.items.ComposedMessageItem
import textchat.items.SmallInfoItem

/**
 * Chat screen operations the presenter calls to render messages, suggestions, options, dialogs and
 * errors; [TextChatFragment] implements them.
 */
interface ChatView : BaseView {

    /** Adds one entry to the list; [disconnected] keeps the toolbar title in step with the session. */
    fun addMessage(chatEvent: ChatEvent, animate: Boolean, disconnected: Boolean)

    fun showConnectError(error: String)

    fun showSendError(error: String)

    fun showQuitDialog()

    fun showFeedback(chatHandle: String, chatAgentType: String, isRobot: Boolean)

    /** Rebuilds the list from the whole history. */
    fun showChatHistory(chatListItems: MutableList<ChatEvent>, disconnected: Boolean)

    fun startOnlineMeeting(userFirstName: String?, userLastName: String?, pexipHost: String?, pexipId: String?)

    fun showWaitOptions()

    fun showWaitingForAdviser(chatEvent: ChatEvent)

    fun addInfoItem(chatEvent: SmallInfoItem)

    /** Redraws the user's message after its send state changed. */
    fun updateItem(message: AgentMessage)

    fun showReceiveError(error: String)

    fun showDisconnectedError()

    fun showAdviserLeftError()

    fun hideAgentTyping()

    fun showAgentTyping(infoItem: AgentTypingItem)

    /** Opens the option's navigation; [callback] gets its outcome. */
    fun openLinkAction(params: AdditionalData, callback: ChatResponseAction)

    /** Offers the option's sub-options; [callback] gets the outcome of the one picked. */
    fun showOptions(params: AdditionalData, callback: ChatResponseAction)

    fun openUrl(url: String, displayName: String)

    fun applyMessageLengthLimit()

    fun removeMessageLengthLimit()

    fun clearInput()

    fun disableInput()

    fun enableInput()

    fun disableMessageActions()

    fun openTelraRix(telraRix: AccessPermissions)

    /** An empty list hides the suggestions. */
    fun showSuggestions(chatQuestionSuggestions: List<String>)

    fun closeChat()

    fun showKeyboard()

    fun hideKeyboard()

    fun openNoraLink()

    fun showTitle(title: String?)

    fun refreshList()

    /** Called by TextChatPresenter when the session is ready: a text it carries is shown in the chat. */
    fun showText(text: String?)

    fun hideLoading()

    fun dismissDialog()

    fun showTyping()

    fun showOption(option: ComposedMessageItem)

    fun showCompleted()

    fun showRetry()

    fun showDialog(title: String?, message: String?, callback: FaqCallback?)
}

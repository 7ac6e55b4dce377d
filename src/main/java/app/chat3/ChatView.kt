package app.chat3

import mvp.BaseView
import app.additionaldata.AdditionalData
import app.chat.meeting.ChatResponseAction
import app.model2.AccessPermissions
import app.support.faq.FaqCallback
import textchat.items.ChatEvent
import textchat.items.ChatEventConnected
import textchat.items.ComposedMessageItem
import textchat.items.SelfMessageItem
import textchat.items.SmallInfoItem

/**
 * Chat screen operations the presenter calls to render messages, suggestions, orders, dialogs and
 * errors.
 */
internal interface ChatView : BaseView {
    fun onRefresh()

    fun showSuggestionsLoading()

    fun showSuggestions(
        items: List<String?>?
    )

    /**
     * Default variant: updates the composer and does not show deleted messages.
     */
    fun showMessageWithDefaults(
        message: ChatEvent
    ) {
        showMessage(message, true, false)
    }

    fun showMessage(
        message: ChatEvent?,
        updateComposer: Boolean,
        showIfDeleted: Boolean
    )

    fun showTyping()

    fun showMessageUpdate(
        message: ChatEvent?
    )

    fun showOption(
        option: ComposedMessageItem
    )

    fun showPrompt(
        prompt: SmallInfoItem?
    )

    fun showContactDetails(contactPerson: String?, email: String?, phone: String?, site: String?)

    fun showLink(address: String?, text: String?)

    fun showCard(
        messageItem: SelfMessageItem
    )

    fun showOrder(
        orderData: AdditionalData,
        content: ChatResponseAction.Content
    )

    fun showOrderUpdate(
        orderData: AdditionalData,
        content: ChatResponseAction.Content
    )

    fun showAttachment(
        messageItem: ChatEventConnected
    )

    fun showFile(
        permissions: AccessPermissions?
    )

    fun showText(text: String?)

    fun showCompleted()

    fun showRetry()

    fun showNetworkError()

    fun showWarning(message: String?)

    fun showMessages(list: List<ChatEvent?>?, someFlag: Boolean)

    fun showConfirmation(message: String?, reason: String?, hasActionCallback: Boolean)

    fun hideLoading()

    fun clearInput()

    fun hideKeyboard()

    fun scrollToBottom()

    fun dismissDialog()

    fun refreshList()

    fun showTitle(title: String?)

    fun showDialog(title: String?, message: String?, callback: FaqCallback?)

    fun showLoadError()

    fun showEmptyState()
}

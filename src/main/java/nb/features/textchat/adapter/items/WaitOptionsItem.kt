package nb.features.textchat.adapter.items

import textchat.items.ChatEvent

/**
 * The two-button offer shown under the waiting-for-adviser indicator while the chat waits in the
 * queue (TextChatFragment.showWaitOptions): [onDismiss] takes the offer away, [onOptionSelected]
 * gets the answer picked.
 */
class WaitOptionsItem(
    val onDismiss: () -> Any?,
    val onOptionSelected: (Any?) -> Any?
) : ChatEvent(ChatEvent.ViewType.VIEWTYPE_ENABLE_PUSH_NOTIFICATION_PROMPT)

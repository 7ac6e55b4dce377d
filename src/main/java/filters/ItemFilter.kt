package filters

import textchat.items.AgentMessageItem
import textchat.items.ChatEvent

/**
 * The filtering step of TextChatFragment.showChatHistory (kind 2): only agent messages go on to
 * have their handlers bound.
 */
class ItemFilter(private val kind: Int) : (ChatEvent) -> Boolean {

    override fun invoke(event: ChatEvent): Boolean {
        when (kind) {
            2 -> return event is AgentMessageItem
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

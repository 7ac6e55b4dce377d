package mappers

import app.chat3.TextChatFragment
import app.cydalia.internal.ActionHandler
import kotlin.jvm.internal.Ref
import textchat.items.AgentJoinedItem
import textchat.items.ChatEvent
import textchat.items.WaitIndicatorItem
import ui.callbacks.CallbackAdapter

/**
 * The mapping step of TextChatFragment.showChatHistory (kind 1): each history item passes through
 * unchanged, an agent-joined item gets the same handlers TextChatFragment.addMessage binds to a new
 * one, and the last agent-joined or wait-indicator item is kept in [lastItem] for the toolbar title.
 */
class ItemMapper(
    private val kind: Int,
    private val lastItem: Ref.ObjectRef<ChatEvent?>,
    private val fragment: TextChatFragment,
) : (ChatEvent) -> ChatEvent {

    override fun invoke(event: ChatEvent): ChatEvent {
        when (kind) {
            1 -> {
                if (event is AgentJoinedItem) {
                    event.agentRecord = ActionHandler(4, fragment)
                    event.actionHandler = CallbackAdapter(fragment)
                    lastItem.element = event
                } else if (event is WaitIndicatorItem) {
                    lastItem.element = event
                }
                return event
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

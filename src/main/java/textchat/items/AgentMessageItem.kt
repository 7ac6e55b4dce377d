package textchat.items

import app.dialogs.HashCombiner
import app.model.AdditionalMessageFeedbackData
import app.model.MessageFeedback
import nb.features.textchat.model.ChatResponseOption

class AgentMessageItem(
        val message: String,
        val isChatBot: Boolean,
        val intentId: String? = null)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_AGENT_MESSAGE) 
{
    var isHighlighted: Boolean = false
    var isHidden: Boolean = false
    /** Opens a link tapped in the message text (the URL). */
    var onLinkClick: ((String) -> Any?)? = null
    /** Reports the feedback given on this message. */
    var onFeedback: ((AdditionalMessageFeedbackData) -> Any?)? = null
    /** Sends a response option the user picked (option, then an extra value). */
    var onAction: ((ChatResponseOption, Any?) -> Any?)? = null
    /** Supplies the chat's width (an Int), used to size the option cards. */
    var onDeferredAction: (() -> Any?)? = null
    /**
     * Mutable, yet included in equals and hashCode, unlike the other vars here.
     */
    var messageFeedback: MessageFeedback = MessageFeedback.NEUTRAL
    var options: List<ChatResponseOption> = emptyList()
    var isEnabled: Boolean = true
    
    /**
     * Compared fields are message, isChatBot, intentId and messageFeedback. The highlight,
     * visibility, callbacks, options and enabled state are ignored.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is AgentMessageItem)
        {
            return false
        }
        val that = other as AgentMessageItem?
        if (message != that!!.message)
        {
            return false
        }
        if (isChatBot != that.isChatBot)
        {
            return false
        }
        if (intentId != that.intentId)
        {
            return false
        }
        return if (messageFeedback != that.messageFeedback) false else true
    }
    
    /**
     * Must cover the same fields as equals. A null intentId adds 0 before the multiply by 31.
     */
    override fun hashCode(): Int
    {
        var result = message.hashCode() * 31
        result = HashCombiner.combineBoolean(result, 31, isChatBot)
        result = (result + (if (intentId != null) intentId.hashCode() else 0)) * 31
        result = messageFeedback.hashCode() + result
        return result
    }
    
    override fun toString(): String
    {
        return ("TextChatAgentMessageItem(message=" + message + ", isChatBot=" + isChatBot
                + ", intentId=" + intentId + ", messageFeedback=" + messageFeedback + ")")
    }
}

package nb.features.textchat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view that shows the agent typing in the text chat (styleable TextChatAgentTypingIndicator,
 * sized by text_chat_agent_typing_indicator_width/height). The chat adapter only looks it up by
 * id to pick the typing row's holder.
 */
class TextChatAgentTypingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)

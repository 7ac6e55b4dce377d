package app.chat3

import app.model.AdditionalMessageFeedbackData

/**
 * The feedback callback that TextChatFragment binds to each new agent message. Kind 0, the only
 * one the callers use, sends the rated message through the fragment's presenter.
 */
class FeedbackHandler(
    private val kind: Int,
    private val target: Any,
) : (AdditionalMessageFeedbackData) -> Any? {

    override fun invoke(feedback: AdditionalMessageFeedbackData): Any? {
        when (kind) {
            0 -> (target as TextChatFragment).presenter.sendFeedback(feedback)
            else -> throw IllegalArgumentException("Unknown feedback handler kind $kind")
        }
        return Unit
    }
}

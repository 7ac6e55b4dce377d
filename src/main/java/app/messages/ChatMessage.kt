package app.messages

import java.time.LocalDateTime

/**
 * A message of a chat conversation: when it was written ([time]) and by whom ([author]).
 */
class ChatMessage(
    val time: LocalDateTime,
    val author: Author,
) {
    /** Who wrote a chat message. */
    class Author(val type: Type) {
        /** The customer using the app, or the bank's agent on the other side. */
        enum class Type { CUSTOMER, AGENT }
    }
}

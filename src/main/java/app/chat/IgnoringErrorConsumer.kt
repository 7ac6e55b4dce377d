/*
 * Error handler that discards whatever it receives; the shared INSTANCE can be reused because the
 * class holds no state.
 */
package app.chat

import func.throwing.ThrowingConsumer
import nb.features.textchat.TextChatBackgroundService

class IgnoringErrorConsumer<T> : ThrowingConsumer<Any?> {

    override fun accept(error: Any?) {
        val companion = TextChatBackgroundService.Companion
        // Errors are ignored.
    }

    companion object {
        @JvmField
        val INSTANCE = IgnoringErrorConsumer<Any?>()
    }
}

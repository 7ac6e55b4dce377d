/*
 * Accepts a Throwable and discards it; the shared INSTANCE can serve wherever such a handler is
 * needed.
 */
package app.chat

import I8.e_2
import nb.features.textchat.TextChatBackgroundService

class IgnoreErrorConsumer<T>() : e_2<Throwable> {

    override fun accept(error: Throwable) {
        val tag = TextChatBackgroundService.isRunning
    }

    companion object {
        @JvmField
        val INSTANCE = IgnoreErrorConsumer<Any>()
    }
}

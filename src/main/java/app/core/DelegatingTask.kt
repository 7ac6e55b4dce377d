package app.core

import android.content.Context
import app.navigation4.NavigationRouter
import app.upload.config.ConversationTopic
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/**
 * The router's step after the message topics have loaded (an empty list when they could not be):
 * opens the write-message screen with the first topic chosen, or without a topic when there is
 * none.
 */
internal class DelegatingTask(private val owner: NavigationRouter, private val context: Context) : Function<Any, Completable> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(topics: Any): Completable {
        val topic = (topics as List<ConversationTopic>).firstOrNull()
        if (topic != null) {
            owner.messagesLauncher.openWriteMessageWithTopic(context, topic.topicKey, topic.topicTranslation)
        } else {
            owner.messagesLauncher.openWriteMessage(context)
        }
        return Completable.complete()
    }
}

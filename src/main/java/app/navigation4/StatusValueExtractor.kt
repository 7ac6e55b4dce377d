package app.navigation4

import app.upload.config.ConversationTopics
import io.reactivex.rxjava3.functions.Function

object StatusValueExtractor : Function<ConversationTopics, Any> {
    /**
     * Returns topics typed as Any, so callers must cast it.
     */
    override fun apply(it: ConversationTopics): Any = it.topics
}

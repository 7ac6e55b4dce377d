package conversations

import mvp.ViewEventBus
import nb.features.messages.view.ConversationThreadListView

/**
 * Presenter of the conversation thread list. Its view is held weakly (viewReference); a failed
 * load (ui.callbacks2.MultiCallback's error consumer) shows the empty state and, the first time
 * only, the load error, which [emptyStateShown] remembers.
 */
class ConversationThreadListPresenterImpl : ViewEventBus<ConversationThreadListView>() {

    /** Set once the load error has been shown; later failures show only the empty state. */
    @JvmField
    var emptyStateShown: Boolean = false
}

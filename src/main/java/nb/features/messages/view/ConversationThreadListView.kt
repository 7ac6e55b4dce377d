package nb.features.messages.view

import base.BaseView

/**
 * The list of the customer's conversation threads (ConversationThreadListPresenterImpl): its
 * empty, refreshing, progress and load-error states.
 */
interface ConversationThreadListView : BaseView {

    fun showEmptyState()

    fun setRefreshing(refreshing: Boolean)

    fun setProgressVisible(visible: Boolean)

    /** Tells the user the threads could not be loaded (once: later failures show only the empty state). */
    fun showLoadError()
}

package app.overview

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ui6.SimpleTextWatcher
import nb.features.mmf.view.TransactionListFragment

/**
 * Keeps the transaction list's search text (its filterText, saved with the screen's state) in
 * step with the search field; the search itself runs on the field's search action.
 */
class SearchTextWatcher(@JvmField val fragment: TransactionListFragment) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val previous = fragment.filterText
        val text = s.toString()
        // Tracked once per search, when the first character goes into an empty field, as the
        // account transactions search does.
        if (previous.isNullOrEmpty() && text.length == 1) {
            Analytics.trackInteraction("search-with-free-text", InteractionEvent.ComponentType.INPUT, null)
        }
        fragment.filterText = text
    }
}

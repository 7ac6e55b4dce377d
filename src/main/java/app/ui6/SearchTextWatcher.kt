package app.ui6

/** Passes the trimmed text to [callback] on every change. */
class SearchTextWatcher(val callback: (SearchTextWatcher.QueryCallback)) : SimpleTextWatcher() {

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    // Whitespace-only input reaches the callback as an empty query.
    val query = s.toString().trim()
    callback.onQueryChanged(query)
  }

  fun interface QueryCallback {
    fun onQueryChanged(query: String)
  }
}

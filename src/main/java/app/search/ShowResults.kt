package app.search

/** The search has results: the result list shows in place of the empty view. */
object ShowResults : DialogOption

package app.search

/** The search has finished: the progress indicator hides. */
object HideProgress : DialogOption

package app.search

/** The search is running: the progress indicator shows. */
object ShowProgress : DialogOption

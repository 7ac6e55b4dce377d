package app.ui.delegates

/** A list row that says the list is empty with the string [messageResId]; see [EmptyStateDelegate]. */
data class EmptyStateItem(val messageResId: Int)

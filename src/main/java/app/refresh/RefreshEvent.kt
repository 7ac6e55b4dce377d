package app.refresh

/** Posted on the bus to ask the screens showing [category] to load their products again. */
data class RefreshEvent(val category: RefreshCategory)

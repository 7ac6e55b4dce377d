package app.profile.menu

/** The profile items' error fallback (one empty list), which stands in the tree as [EmptyItemsFallbackFlow]. */
internal typealias ProfileItemsErrorHandler = EmptyItemsFallbackFlow

package Ha

/** The date filter action, which stands in the tree as accounts.listeners.DateFilterAction. */
typealias DateFilterAction = accounts.listeners.DateFilterAction

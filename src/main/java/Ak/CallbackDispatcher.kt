package Ak

/** The loan callbacks dispatcher, which stands in the tree as app.finance.CallbackDispatcher. */
typealias CallbackDispatcher = app.finance.CallbackDispatcher

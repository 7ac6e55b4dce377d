package Ak

/** The loan actions dispatcher, which stands in the tree as app.finance.ActionDispatcher. */
typealias ActionDispatcher = app.finance.ActionDispatcher

package Ca

/** The loan callback adapter, which stands in the tree as app.handlers.CallbackAdapter. */
typealias CallbackAdapter = app.handlers.CallbackAdapter

package Bj

/** The lambda handler, which stands in the tree as app.ui.listeners2.LambdaHandler. */
typealias LambdaHandler = app.ui.listeners2.LambdaHandler

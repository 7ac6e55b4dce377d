package app.coroutines

/** The scope background handlers launch their jobs in: a plain [kotlinx.coroutines.CoroutineScope]. */
typealias HandlerScope = kotlinx.coroutines.CoroutineScope

package app.coroutine

/** The parent scope that launched work is added to: kotlinx.coroutines' [kotlinx.coroutines.CoroutineScope]. */
typealias ScopeUpdateScope = kotlinx.coroutines.CoroutineScope

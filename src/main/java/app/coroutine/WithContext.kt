package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** kotlinx.coroutines' withContext under its minified name: runs [block] in [context] and returns its result. */
suspend fun <T> e(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

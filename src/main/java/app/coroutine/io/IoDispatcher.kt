package app.coroutine.io

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher for blocking I/O work handed to view models: the shared [Dispatchers.IO] pool.
 */
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO

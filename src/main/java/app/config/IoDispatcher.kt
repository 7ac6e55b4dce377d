package app.config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking I/O work (kotlinx Dispatchers.IO). */
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO

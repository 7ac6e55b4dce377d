package scheduling

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking I/O: network and disk. */
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO

package p9

import kotlinx.coroutines.CoroutineDispatcher

/** kotlinx Dispatchers under its minified name: b is the dispatcher for blocking I/O work. */
object b_2 {
    @JvmField
    val b: CoroutineDispatcher = IoDispatcher
}

package app.coroutine

/** kotlinx.coroutines' builders as static calls, under the name these callers use; see [CoroutineLauncher]. */
typealias CoroutineBuilders = CoroutineLauncher

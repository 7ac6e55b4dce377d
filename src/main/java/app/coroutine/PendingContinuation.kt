package app.coroutine

/** A suspended caller waiting for a callback: kotlinx.coroutines' [kotlinx.coroutines.CancellableContinuation]. */
typealias PendingContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>

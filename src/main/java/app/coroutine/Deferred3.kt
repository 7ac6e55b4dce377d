package app.coroutine

/** A result that its owner completes once with a Boolean: kotlinx.coroutines' CompletableDeferred. */
typealias Deferred3 = kotlinx.coroutines.CompletableDeferred<Boolean>

package app.coroutine

/** A coroutine's future result, read with getCompleted() once done: kotlinx.coroutines' Deferred. */
typealias AsyncResult<T> = kotlinx.coroutines.Deferred<T>

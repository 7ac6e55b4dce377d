package app.coroutine

/** A coroutine's future result under the name its callers here import: kotlinx.coroutines' Deferred. */
typealias Deferred2<T> = kotlinx.coroutines.Deferred<T>

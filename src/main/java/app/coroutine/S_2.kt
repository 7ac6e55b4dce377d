package app.coroutine

/**
 * Wraps a throwable thrown while dispatching a coroutine's first step; [a] is the real cause that
 * callers unwrap and report.
 */
class S_2(@JvmField val a: Throwable) : Exception(a)

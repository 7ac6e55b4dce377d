package app.coroutine

/** kotlinx.coroutines' Job under the name its callers here import. */
typealias Job2 = kotlinx.coroutines.Job

package app.coroutine

/** kotlinx.coroutines' Job under its minified name. */
typealias H0_2 = kotlinx.coroutines.Job

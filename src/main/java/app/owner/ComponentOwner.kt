package app.owner

/**
 * The androidx LifecycleOwner, under the name its callers import.
 */
typealias ComponentOwner = androidx.lifecycle.LifecycleOwner

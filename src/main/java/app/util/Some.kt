package app.util

/**
 * A value that is there: the present case of an optional result (an absent one is null). The
 * grounds-of-dispute ModuleLambda kind 0 wraps a chosen attachment pair in it.
 */
data class Some<out T>(val value: T)

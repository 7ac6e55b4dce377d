package app.pair

/**
 * Two values held together, read through the public first and second fields of androidx's Pair.
 */
class ValuePair<F, S>(first: F, second: S) : androidx.core.util.Pair<F, S>(first, second)

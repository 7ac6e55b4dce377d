package app.util

/** Holds one whole-number value, so a nullable Int can be passed on wrapped. */
data class ValueHolder(val value: Int)

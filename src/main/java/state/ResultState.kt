package state

/** The outcome of a step as a plain status code (0 when the step only signals completion). */
data class ResultState(val code: Int)

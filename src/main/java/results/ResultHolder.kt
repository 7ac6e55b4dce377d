package results

/** A result handed on as one value; [value] may itself be null. */
data class ResultHolder<T>(val value: T?)

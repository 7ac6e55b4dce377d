package app.common.result

/**
 * A result handed to an observer as one value; [content] may be null, and callers cast it to the
 * type they expect (an error message, for instance).
 */
class ResultHolder(private val content: Any?) {

    /** The value this holder carries. */
    fun content(): Any? = content
}

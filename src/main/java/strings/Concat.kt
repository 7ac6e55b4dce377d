package strings

/** Texts joined end to end. */
object Concat {
    /** [first] followed by [second]; a null part is written as "null", as with `+`. */
    @JvmStatic
    fun join(first: String?, second: String?): String = first + second
}

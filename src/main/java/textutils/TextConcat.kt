package textutils

/** Texts joined end to end. */
object TextConcat {
    /** The parts one after the other; a null part is written as "null", as with `+`. */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}

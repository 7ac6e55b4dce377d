package text

/** Texts made of several parts. */
object Texts {

    /** The parts one after the other; a null part is written as "null", as in a string template. */
    @JvmStatic
    fun join(vararg parts: String?): String = parts.joinToString("")
}

package strings

import concat.StringConcat as PlusConcat

/** A text followed by a value, as the `+` operator writes it; see [concat.StringConcat]. */
object StringConcat {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = PlusConcat.join(first, second)
}

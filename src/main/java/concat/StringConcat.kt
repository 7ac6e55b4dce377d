package concat

/** String joining as the + operator does it. */
object StringConcat {
    /** [first] followed by [second]; a null part is written as "null". */
    fun join(first: String?, second: Any?): String = first + second
}

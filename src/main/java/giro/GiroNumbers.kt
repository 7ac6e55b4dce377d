package giro

/** Giro account numbers ("type-reference-creditor") as typed, in the form they are stored in. */
object GiroNumbers {

    /** [number] without spaces and no-break spaces; the dashes between the parts stay. */
    @JvmStatic
    fun normalize(number: String): String = number.replace(Regex("[ \u00a0]"), "")
}

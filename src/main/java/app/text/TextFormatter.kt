package app.text

object TextFormatter {

    /** [template] with its format specifiers ("%s", "%1\$s") filled in by [args]. */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String = String.format(template, *args)
}

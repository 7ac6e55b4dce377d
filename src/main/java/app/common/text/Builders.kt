package app.common.text

/** Starts the StringBuilders of the data classes' toString. */
object Builders {
    /** A StringBuilder holding [parts] one after another, each as String.valueOf gives it. */
    @JvmStatic
    fun startBuilder(vararg parts: Any?): StringBuilder {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder
    }
}

package app.logging3

/** One named argument of an [UpMessage]: a field code such as "d1" and its text value. */
data class UpMessageArg(
    val name: String,
    val value: String
)

package app.logging3

/**
 * One message sent up to the data-collection backend: its [type] code (for example "a3" for the
 * init message), its [args] and, for integration messages, a [data] object. Packed by type, args
 * and data under the keys "b4", "b3" and "b12".
 */
class UpMessage(
    internal val type: String,
    private val args: List<UpMessageArg>? = null,
    private val data: Any? = null
) {
    fun getType(): String = type

    fun getArgs(): List<UpMessageArg>? = args

    fun getData(): Any? = data

    override fun toString(): String = "UpMessage(type=$type, args=$args, data=$data)"
}

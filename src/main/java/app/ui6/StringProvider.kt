package app.ui6

/**
 * Gives the app's strings to code that holds no Context; [ResourceStringProvider] reads them from
 * the Resources it is handed.
 */
interface StringProvider {

    /**
     * The string resource named [resName] in [defPackage], or [defaultValue] when the name is null
     * or no such string exists.
     */
    fun getStringByName(resName: String?, defaultValue: String?, defPackage: String?): String?

    /** The string with id [resId]. */
    fun getString(resId: Int): String

    /** The plural string [resId] for [quantity], formatted with [formatArgs]. */
    fun formatQuantity(formatArgs: Array<out Any?>, resId: Int, quantity: Int): String

    /** Same as [formatQuantity]. */
    fun getQuantityString(formatArgs: Array<out Any?>, resId: Int, quantity: Int): String =
        formatQuantity(formatArgs, resId, quantity)
}

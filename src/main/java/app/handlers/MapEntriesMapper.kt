package app.handlers

import io.reactivex.rxjava3.functions.Function

/**
 * Any input that is not a Map throws ClassCastException.
 */
object MapEntriesMapper : Function<Any, Any> {
    // Turns a map into its entries.
    override fun apply(t: Any): Any = (t as Map<*, *>).entries
}

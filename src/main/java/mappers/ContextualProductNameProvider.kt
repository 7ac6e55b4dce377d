package mappers

import app.tink.model.TinkTransaction

/**
 * Shared mapping function whose behaviour is selected by [kind]; [target] is the object it
 * maps for.
 */
class ContextualProductNameProvider(val kind: Int, val target: Any?) : I8.g_2<Any?, Any?> {

    override fun apply_2(o: Any?): Any? {
        return when (kind) {
            // A categorised transaction of the shown transaction's day, for the details screen's
            // category lookup: passed on as it is.
            8 -> o as TinkTransaction
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

/*
 * Hands a list of Tink data holders on unchanged, typed as an Iterable instead.
 */
package savings

import app.product2.TinkDataHolder

object IterableMapper : I8.g_2<List<TinkDataHolder>, Iterable<TinkDataHolder>> {
    override fun apply_2(list: List<TinkDataHolder>): Iterable<TinkDataHolder> {
        return list
    }
}

/*
 * Maps a ProductList to a freshly built mutable list of its products; INSTANCE is a single shared
 * mapper with no state.
 */
package app.handlers

import app.payments.accounts.ProductList

class MutableListMapper : I8.g_2<Any, Any> {
    override fun apply_2(obj: Any): Any {
        return (obj as ProductList).products.toMutableList()
    }

    companion object {
        @JvmField
        val INSTANCE = MutableListMapper()
    }
}

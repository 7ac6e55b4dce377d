package nb.common.uitoolkit.adapter

import app.debug.SystemUtils

/**
 * A registry binder made from a lambda: each time the adapter binds an item of the registered
 * class, [bind] runs with the holder and the item, cast to the types the caller names.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <H : AdapterItem, I> ItemBinder(bind: (holder: H, item: I) -> Unit): SystemUtils = object : SystemUtils() {
    override fun onResult(adapterItem: AdapterItem, item: Any?) {
        bind(adapterItem as H, item as I)
    }
}

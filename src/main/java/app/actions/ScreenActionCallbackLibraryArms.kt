// Arms of ScreenActionCallback merged in by R8 from coil3's ComponentRegistry internal code, moved out because they compile only inside that library (private lazy factory lists).
package app.actions

import coil3.ComponentRegistry as LazyListHolder

/** ScreenActionCallback kind 9 (coil3 ComponentRegistry's lazy factory list); [target] is the callback's target. */
fun ScreenActionCallback.screenActionCallbackArm9(): Any? {
                    // Runs every pending loader once, then drops them
                    val lazyListHolder = this.target as LazyListHolder;
                    val loaders = lazyListHolder.loaders;
                    val list = ArrayList<Any?>();
                    // Loaders run in order and their lists are concatenated. For example, loaders
                    // returning [a] and [b, c] give [a, b, c].
                    val size = loaders.size;
                    for (i in 0 until size)
                    {
                        val items = (loaders[i] as () -> Any?).invoke() as List<Any?>;
                        list.addAll(items as Iterable<Any?>);
                    }
                    // Cleared only after every loader has returned. If one throws, the list is not
                    // cleared and earlier loaders would run again on the next call.
                    lazyListHolder.loaders = emptyList();
                    return list;
}

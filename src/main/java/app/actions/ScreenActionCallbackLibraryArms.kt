// Arms of ScreenActionCallback merged in by R8 from coil3's ComponentRegistry internal code (private lazy factory lists) and androidx.navigation's NavDeepLink (kind 11, fragment-argument parsing), moved out because they compile only inside those libraries.
package app.actions

import android.net.Uri
import coil3.ComponentRegistry as LazyListHolder
import f3.x_2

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

/** ScreenActionCallback kind 11 (androidx.navigation NavDeepLink's fragment-argument parsing of its minified f3.x_2); [target] is the callback's target. */
fun ScreenActionCallback.screenActionCallbackArm11(): Any? {
                    val str = (this.target as x_2).a;
                    // Returns null when the text is null or its URI has no fragment part.
                    // Otherwise returns the list and string that x_2.a fills.
                    return if (str != null && Uri.parse(str).fragment != null)
                        run {
                        val arrayList = ArrayList<String>()
                        val sb = StringBuilder()
                        x_2.a(
                            Uri.parse(str).fragment!!,
                            sb,
                            arrayList
                        )
                        arrayList to sb.toString()
                    }
                    else
                        null;
}

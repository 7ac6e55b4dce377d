// Arms 8 and 9 of app.ui.callbacks.AccountSelector, merged in by R8 from library internals and moved out verbatim
// because they compile only inside those libraries: Coil's memory-cache builder (kind 8: h4 MemoryCache.Builder, a
// share of the app memory, lower on low-RAM devices, with strong and weak caches; Y3.i_2.a_2 the image loader
// builder) and an androidx.lifecycle internal field reset (kind 9). No app code builds these kinds.
package app.ui.callbacks

import android.app.ActivityManager

/** AccountSelector kind 8, with [payload] the hub's payload. */
fun accountSelectorKind8(payload: Any?): Any? {
    val builder = h4.c_2.a_2()
    val context = (payload as Y3.i_2.a_2).a
    // The default is 0.2, lowered to 0.15 on low-RAM devices. Any exception during the
    // lookup, including a null service, keeps 0.2.
    var percent = 0.2
    try {
        if (context.getSystemService(ActivityManager::class.java)!!.isLowRamDevice) {
            percent = 0.15
        }
    } catch (ignored: Exception) {
        // Keeps the default percentage.
    }
    if (!(0.0 <= percent) || !(percent <= 1.0)) {
        throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
    }
    builder.a = h4.b_2(percent, context)
    val weakCache = h4.g_2()
    val factory = builder.a ?: throw IllegalStateException("maxSizeBytesFactory == null")
    val maxSize = (factory.invoke() as Number).toLong()
    // A factory result of 0 or less gives a_2 backed only by the weak cache. A positive
    // result gives f_2, which is sized by maxSize.
    val strongCache: h4.h_2 = if (maxSize > 0L) h4.f_2(maxSize, weakCache) else h4.a_2(weakCache)
    return h4.e_2(strongCache, weakCache)
}

/** AccountSelector kind 9, with [payload] the hub's payload. */
fun accountSelectorKind9(payload: Any?): Any? { val e = payload as androidx.lifecycle.i_2<*>; e.m = null; return Unit }

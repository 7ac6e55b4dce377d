// Members of app.consent.ConsentDispatcher merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: Google Play services' LifecycleActivity wrapper (kind 15, gms Preconditions
// n_2), compose ui-text's Android font loader (kind 4: loadTypeface / createTypeface over ResourceFont R1.H_2,
// FontLoader and the typeface factory) and compose animation-core's spring Animations (kind 14: get(index) over
// o0.F_2; ConsentDispatcher implemented o0.s_2 for it). No app code builds these kinds.
package app.consent

import R1.H_2
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import com.google.android.gms.common.internal.n_2
import font.AssetFont
import font.FontLoadCallback
import font.FontSource
import font.TypefaceFactory
import fonts.FontLoader
import kotlinx.coroutines.suspendCancellableCoroutine
import o0.E_2
import o0.F_2
import o0.s_2

class ConsentDispatcherLibraryArms(
    val kind: Int,
    val target: Any?,
) : s_2 {

    /**
     * The activity is checked for null before it becomes the target of kind 15.
     */
    constructor(activity: Activity) : this(15, activity.also { n_2.h(it, "Activity must not be null") })

    /**
     * Keeping only the application context means holding this object does not keep an Activity
     * alive.
     */
    constructor(context: Context) : this(4, context.applicationContext)

    /**
     * Kind 14 wraps both floats with 0.01f; get returns this same object for every index.
     */
    constructor(first: Float, second: Float) : this(14, F_2(first, second, 0.01f))

    /**
     * Needs the Context target; AssetFont throws NullPointerException, and any font that is not
     * H_2 throws IllegalArgumentException.
     */
    suspend fun loadTypeface(font: FontSource): Typeface? {
        if (font is AssetFont) {
            throw NullPointerException()
        }

        if (font !is H_2) {
            throw IllegalArgumentException("Unknown font type: $font")
        }

        val context = target as Context
        // Suspends until the callback resumes it; cancelling the caller cancels the wait.
        val typeface = suspendCancellableCoroutine<Typeface?> { cont ->
            val callback = FontLoadCallback(cont, font)
            // -4: restricted contexts cannot load font resources
            if (context.isRestricted) {
                callback.onFailed(-4)
            } else {
                FontLoader.requestFont(context, font.a, TypedValue(), 0, callback, false, false)
            }
        }
        // The loaded typeface may be null and is still passed to the factory with font.d.
        return TypefaceFactory.create(typeface, font.d, context)
    }

    /**
     * Synchronous form of loadTypeface: a missing cached font throws at the !! check, while a font
     * that is not H_2 returns null.
     */
    fun createTypeface(font: FontSource): Typeface? {
        if (font is AssetFont) {
            throw NullPointerException()
        }
        if (font is H_2) {
            val context = target as Context
            val cachedTypeface = FontLoader.getFont(context, font.a)
            cachedTypeface!!
            return TypefaceFactory.create(cachedTypeface, font.d, context)
        }
        return null
    }

    /**
     * index is ignored.
     */
    override fun get(index: Int): E_2 {
        return target as F_2
    }
}

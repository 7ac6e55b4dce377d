package ui.drawing

import android.graphics.PorterDuffColorFilter
import app.bridge2.DeviceContext
import app.device.KeyedPreferenceStore
import app.logging3.logTag
import com.airbnb.lottie.value.LottieFrameInfo
import com.caverock.androidsvg.SVG
import app.security.ApiLoggable
import app.debug.SystemUtils

/**
 * Holds a source and a value. Which constructor ran decides their types, and apply() needs source
 * to be a Lottie LottieFrameInfo (the frame info its value callback fills).
 */
open class ColorFilterHolder : ApiLoggable {
    val source: Any?
    var value: Any? = null

    constructor(source: Class<*>?, value: Any?) : super() {
        this.source = source
        this.value = value
    }

    internal constructor(contextRepository: DeviceContext, hostingAppPreferencesStore: KeyedPreferenceStore) : super() {
        this.source = contextRepository
        this.value = hostingAppPreferencesStore
    }

    /**
     * value stays null here.
     */
    constructor(source: SVG?) : super() {
        this.source = source
    }

    constructor() : super() {
        this.source = LottieFrameInfo<Any?>()
        this.value = null
    }

    constructor(colorFilter: PorterDuffColorFilter?) : super() {
        this.source = LottieFrameInfo<Any?>()
        this.value = colorFilter
    }

    override fun describe(): String {
        return logTag(this)
    }

    /**
     * info is ignored. The stored value is cast to PorterDuffColorFilter, so a value of any other
     * non-null type throws ClassCastException.
     */
    open fun colorFilter(info: LottieFrameInfo<*>): Any? {
        return value as PorterDuffColorFilter?
    }

    // Fills the shared reference held in source and resolves the value for it.
    @Suppress("UNCHECKED_CAST")
    open fun apply(
        start: Float,
        end: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // Only the no-argument and PorterDuffColorFilter constructors put a LottieFrameInfo in
        // source. After any other constructor this cast throws.
        val value = this.source as LottieFrameInfo<Any?>
        value.set(start, end, startValue, endValue, linearProgress, interpolatedProgress, overallProgress)
        return colorFilter(value)
    }

    override val isDebug: Boolean
        get() = SystemUtils.initialized
}

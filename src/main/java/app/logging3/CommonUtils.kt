package app.logging3

import kotlin.math.roundToLong

/** Small helpers of the device-scan collectors. */
object CommonUtils {

    /** The log tag of [owner]: its class's simple name, cut to 23 characters (see [loggerTag]). */
    @JvmStatic
    fun tagOf(owner: Any): String = owner.loggerTag()

    /**
     * A sensor reading rounded to four decimal places, so the packed samples stay short; a
     * reading that is not finite is kept as it is.
     */
    @JvmStatic
    fun roundValue(value: Float): Float {
        if (value.isNaN() || value.isInfinite()) return value
        return ((value * 10000.0).roundToLong() / 10000.0).toFloat()
    }
}

package app.math

/** Float arithmetic shared by the colour and animation helpers. */
object FloatMath {

    /**
     * Linear interpolation from [start] to [end] at fraction [t], offset from [base]:
     * `base + (end - start) * t`. With [base] equal to [start] this is the plain lerp.
     */
    @JvmStatic
    fun interpolate(end: Float, start: Float, t: Float, base: Float): Float = base + (end - start) * t
}

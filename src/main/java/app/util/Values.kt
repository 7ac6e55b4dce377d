package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [part] as a percentage of [total], to 2 decimals: percentOf(200, 50) is 25.00. Null when [part]
 * is null or [total] is zero.
 */
fun percentOf(total: BigDecimal, part: BigDecimal?): BigDecimal? {
    if (part == null || total.signum() == 0) return null
    return part.multiply(BigDecimal(100)).divide(total, 2, RoundingMode.HALF_UP)
}

/** True when this value is not null. */
fun Any?.isNotNull(): Boolean = this != null

/** True when the whole of [input] matches the regular expression [pattern]. */
fun regexMatches(pattern: String, input: CharSequence): Boolean = Regex(pattern).matches(input)

/** This flow as a read-only StateFlow, so holders cannot change its value. */
fun <T> MutableStateFlow<T>.toStateFlow(): StateFlow<T> = asStateFlow()

/** Arithmetic helpers for animations. */
object MathUtils {

    /** The value [fraction] of the way from [start] to [stop]: lerp(0, 10, 0.25) is 2.5. */
    @JvmStatic
    fun lerp(start: Float, stop: Float, fraction: Float): Float = start + (stop - start) * fraction
}

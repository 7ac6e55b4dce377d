/*
 * Wrappers that clamp numbers or build ranges and progressions with fixed bounds. coerceIn on an
 * empty range and a non-positive step both throw IllegalArgumentException.
 */
@file:JvmName("RangesKt")
@file:JvmMultifileClass

package kotlin.ranges

import java.math.BigDecimal
import java.time.LocalDate
import java.time.chrono.ChronoLocalDate

public fun Double.a(): Double {
    return coerceAtLeast(0.0)
}

public fun BigDecimal.b(): Comparable<*> {
    return coerceAtLeast(BigDecimal.ZERO)
}

public fun Double.c(): Double {
    return coerceAtMost(1.0)
}

public fun Int.d(range: IntRange): Int {
    // Example: 15 clamped to 0..10 gives 10.
    return coerceIn(range)
}

public fun Long.e(range: LongRange): Long {
    return coerceIn(range)
}

public fun f(): ClosedFloatingPointRange<Float> {
    return 0.0F.rangeTo(0.0F)
}

public fun LocalDate.g(other: LocalDate): ClosedRange<ChronoLocalDate> {
    return rangeTo(other)
}

public fun h(step: Int, range: IntRange): IntProgression {
    // Example: step 3 over 0..10 yields 0, 3, 6, 9.
    return range.step(step)
}

package app.numbers

import java.math.BigDecimal

/**
 * True for an amount above zero; null, zero and negative amounts are not positive.
 */
val BigDecimal?.isPositive: Boolean
    get() = this != null && signum() > 0

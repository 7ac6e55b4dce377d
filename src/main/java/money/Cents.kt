package money

import java.math.BigDecimal
import java.math.RoundingMode

/** The amount rounded to whole cents (two decimals), halves away from zero. */
fun BigDecimal.roundToCents(): BigDecimal = setScale(2, RoundingMode.HALF_UP)

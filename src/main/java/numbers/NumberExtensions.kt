package numbers

import app.factories.NumberFormats
import java.math.BigDecimal

/** [amount] with [fractionalDigits] decimals and, if not blank, [unit] after it (see [NumberFormats.formatWithUnit]). */
fun formatWithUnit(fractionalDigits: Int, unit: String?, amount: BigDecimal): String =
    NumberFormats.formatWithUnit(fractionalDigits, unit, amount)

/** This amount with two decimals and no unit. */
fun BigDecimal.formatWithUnit(fractionalDigits: Int = 2, unit: String? = null): String =
    NumberFormats.formatWithUnit(fractionalDigits, unit, this)

/** This amount rounded half-up to two decimals. */
fun BigDecimal.roundToCents(): BigDecimal = NumberFormats.roundToCents(this)

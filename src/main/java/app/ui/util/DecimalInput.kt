package app.ui.util

import app.factories.NumberFormats
import app.ui3.RegexUtils
import java.math.BigDecimal

object DecimalInput {

    /**
     * Standard decimal input sanitizer.
     *
     * Removes unwanted characters, allows negative values,
     * removes invalid decimal separators,
     * and trims spaces/non-breaking spaces.
     */
    @JvmStatic
    fun sanitizeDecimal(text: CharSequence): String {
        var s = text.toString()

        // 1. Remove invalid characters but keep:
        //   - decimal separator
        //   - minus sign
        //   - digits

        val allowedPattern = RegexUtils.replace("[^-?0-9" + NumberFormats.decimalSeparator().toString() + "]", s, "")

        s = allowedPattern

        // 2. Remove invalid separators (keep only first one)
        if (StringUtils.countOccurrences(s, NumberFormats.decimalSeparator().toString()) > 1) {
            val first = s.indexOf(NumberFormats.decimalSeparator())
            s = StringUtils.removeAfterIndex(first + 1, s, NumberFormats.decimalSeparator().toString())
        }

        // 3. Trim regular spaces + trailing NBSP (\u00A0)
        if (s.length > 0) {
            val trimmed = s.trim { it <= ' ' }
            s = StringUtils.removeAfterIndex(trimmed.length - 1, trimmed, "\u00A0")
        }

        return s
    }

    // ------------------------------------------------------------------------
    //  Parses sanitized decimal into BigDecimal
    // ------------------------------------------------------------------------
    @JvmStatic
    fun parseDecimal(text: CharSequence): BigDecimal {
        var s = sanitizeDecimal(text)

        // A leading separator gets a zero in front, so ",5" becomes "0,5" before conversion.
        if (s.length > 0 && s[0] == NumberFormats.decimalSeparator()) {
            s = "0$s"
        }

        // Convert locale separator into "."
        if (NumberFormats.decimalSeparator() != '.') {
            // With ',' as separator, "1,5" becomes "1.5", the only form BigDecimal accepts.
            s = s.replace(NumberFormats.decimalSeparator().toString().toRegex(), ".")
        }
        // BigDecimal throws NumberFormatException for an empty or non-numeric string, so empty
        // input throws rather than giving zero.
        return BigDecimal(s)
    }
}

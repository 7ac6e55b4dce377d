package app.deeplink.di

import func.throwing.ThrowingFunction
import java.time.LocalDate
import nb.common.format.DateFormatter

/**
 * Small adapters that let plain calls be passed where a functional interface
 * (function, task continuation, transform) is expected.
 */
// The library arms (broadcast processor, interpolation curve, remote-config continuation) are in
// FunctionAdaptersLibraryArms.kt.
class FunctionAdapters : ThrowingFunction<Throwable, Pair<Boolean, String>> {

    /**
     * Only the end date reaches the formatter; label and start leave the result unchanged.
     */
    companion object {
        @JvmStatic
        fun formatDateRange(label: String, start: LocalDate, end: LocalDate): CharSequence {
            return DateFormatter.instance().format(end)
        }
    }

    /**
     * Error fallback: every throwable becomes (true, ""), the same pair BlankCheckMapper gives for
     * an empty string.
     */
    override fun apply(it: Throwable): Pair<Boolean, String> {
        return Pair<Boolean, String>(true, "")
    }

}

package consent.gating

import io.reactivex.rxjava3.functions.Function

/**
 * Function that returns a fallback value for any error.
 */
class FallbackValueFunction(val fallbackValue: Boolean) : Function<Throwable, Boolean> {
    /**
     * The error type is ignored; every Throwable maps to the same value.
     */
    override fun apply(t: Throwable): Boolean = fallbackValue
}

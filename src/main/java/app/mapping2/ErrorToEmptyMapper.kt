/*
 * Maps any Throwable to KycResult(false, null), discarding the error itself.
 */
package app.mapping2

import I8.g_2
import app.solo.migration.KycResult

internal object ErrorToEmptyMapper : g_2<Throwable, KycResult> {
    override fun apply_2(value: Throwable): KycResult {
        return KycResult(false, null)
    }
}

/*
 * Wraps a KycStatus in a KycResult whose flag is that status's isPrompt value.
 */
package app.mapping2

import I8.g_2
import app.solo.migration.KycResult
import app.solo.migration.KycStatus

internal object ItemPairMapper : g_2<KycStatus, KycResult> {
    override fun apply_2(value: KycStatus): KycResult {

        return KycResult(value.isPrompt, value)
    }
}

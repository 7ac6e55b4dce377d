/*
 * Sends "x-Device-Ec: 1" only when AvailabilityGate reports the feature as enabled. The check is
 * made once, at construction.
 */
package app.cache.task

import android.content.Context
import app.session2.AvailabilityGate

internal class EcHeader(context: Context) : HeaderInterceptor.Header {
    /**
     * When the feature is disabled, the name is null, so HeaderInterceptor skips the header
     * entirely.
     */
    override val name: String?       get() = if (ecEnabled) "x-Device-Ec" else null
    override val value: String?       get() = if (ecEnabled) "1" else null
    private val ecEnabled: Boolean = AvailabilityGate.isEnabled(context)
}

package featurelists

import app.common.features.FeatureFlags
import app.navigation7.CallType
import nb.common.config.FeatureFlag

/**
 * Lazy list builders over the app's [features]. Kind 14: the names of the native views the
 * support page may open (the [CallType] destination names, without NONE/UNKNOWN); the direct
 * debit views only while [FeatureFlag.DIRECT_DEBITS] is on.
 */
class FeatureListLambdas(val kind: Int, val features: FeatureFlags) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        14 -> CallType.entries
            .filter { it != CallType.NONE && it != CallType.UNKNOWN }
            .filter { !it.name.startsWith("DIRECT_DEBIT") || features.isEnabled(FeatureFlag.DIRECT_DEBITS) }
            .map { it.value }
        else -> throw IllegalArgumentException("No feature list of kind $kind")
    }
}

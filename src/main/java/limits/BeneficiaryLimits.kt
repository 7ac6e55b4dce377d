@file:JvmName("BeneficiaryLimits")

package limits

import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import payments.beneficiary.BeneficiaryRules

/** See [BeneficiaryRules.cutoffMinutes]. */
fun cutoffMinutes(variant: AppVariant, features: FeatureFlags? = null, crossBorder: Boolean = false): Int =
    BeneficiaryRules.cutoffMinutes(variant, features, crossBorder)

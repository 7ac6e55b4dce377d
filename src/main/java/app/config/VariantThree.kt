package app.config

import nb.common.config.AppVariant

/** Whether this is the app of variant (country) 3, as VariantChecks.isSweden tells. */
fun AppVariant.isVariantThree(): Boolean = VariantChecks.isSweden(this)

/** [isVariantThree] for callers that pass the variant. */
@JvmName("isVariantThreeOf")
fun isVariantThree(variant: AppVariant): Boolean = variant.isVariantThree()

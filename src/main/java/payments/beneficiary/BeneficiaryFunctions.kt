package payments.beneficiary

import app.common.features.FeatureFlags
import nb.common.config.AppVariant

/*
 * The beneficiary rules of BeneficiaryRules as top-level functions, under the
 * names their callers import. The name rules are the text rules applied to a recipient name: the
 * first character is held to the single-line pattern and the rest to the multiline one (as
 * ContactInformationValidator does).
 */

/** See [BeneficiaryRules.limit]. */
fun limit(variant: AppVariant): Int = BeneficiaryRules.limit(variant)

/** See [BeneficiaryRules.cutoffMinutes]. */
fun cutoffMinutes(variant: AppVariant, features: FeatureFlags? = null, crossBorder: Boolean = false): Int =
    BeneficiaryRules.cutoffMinutes(variant, features, crossBorder)

/** See [BeneficiaryRules.textPattern]. */
fun textPattern(variant: AppVariant, crossBorder: Boolean): String =
    BeneficiaryRules.textPattern(variant, crossBorder)

/** See [BeneficiaryRules.textPatternMultiline]. */
fun textPatternMultiline(variant: AppVariant, crossBorder: Boolean): String =
    BeneficiaryRules.textPatternMultiline(variant, crossBorder)

/** Longest nickname a saved recipient may have on [variant]. */
fun nicknameMaxLength(variant: AppVariant): Int = BeneficiaryRules.limit(variant)

/** Longest recipient name on [variant]. */
fun nameMaxLength(variant: AppVariant, features: FeatureFlags?, crossBorder: Boolean): Int =
    BeneficiaryRules.cutoffMinutes(variant, features, crossBorder)

/** Characters a recipient name may hold. */
fun nameCharacterPattern(variant: AppVariant, crossBorder: Boolean): String =
    BeneficiaryRules.textPatternMultiline(variant, crossBorder)

/** Characters a recipient name may start with. */
fun nameFirstCharacterPattern(variant: AppVariant, crossBorder: Boolean): String =
    BeneficiaryRules.textPattern(variant, crossBorder)

/*
 * Holds per-country payment rules keyed on variant.country(): numeric limits and regex character
 * classes for validating free text. A crossBorder flag usually selects a wider character set or a
 * different number. Any country code other than 0 to 3 throws IllegalStateException.
 */
package payments.beneficiary

import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

object BeneficiaryRules {

    @JvmStatic
    fun limit(variant: AppVariant): Int {
        // Codes 0 and 1 get 50. Any other code goes to cutoffMinutes with crossBorder set to true
        // and no flags, which gives 35 for codes 2 and 3 and throws for anything else.
        return if (variant.country() == 1 || variant.country() == 0) 50 else cutoffMinutes(variant, null, true)
    }

    @JvmStatic
    fun textPattern(variant: AppVariant, crossBorder: Boolean): String {
        // Every pattern is a single character class with +, so it needs at least one character.
        // Code 1 ignores crossBorder. The domestic pattern for code 0 has no space, while the one
        // for code 3 allows it.
        return when (variant.country()) {
            0 -> if (crossBorder) "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9.:,?!%&*()+<=>'/]+" else "[a-zåæøA-ZÅÆØ0-9/?().,'+]+"
            1 -> "[a-zåäöA-ZÅÄÖ0-9 /?().,'+&]+"
            2 -> if (crossBorder) "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9/\\\\+\\-?:()&,']+" else "[a-zåäöæøA-ZÅÄÖÆØ0-9/?().,'+]+"
            3 -> if (crossBorder) "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9 .;,?!%&@*()+<=>_´'/]+" else "[a-zéüåäöæøA-ZÉÜÆØÅÄÖ 0-9 /.;,?!%&@_*()+<=>´']+"
            else -> throw IllegalStateException("Unknown country: " + variant.country())
        }
    }

    @JvmStatic
    fun cutoffMinutes(variant: AppVariant, features: FeatureFlags? = null, crossBorder: Boolean = false): Int {
        // features is read only for domestic code 0, and crossBorder takes precedence over it. For
        // example, with crossBorder false and PAYMENT_DKK_INSTANT_CHANGES enabled the result is
        // 70. With null features it is 35.
        return when (variant.country()) {
            0 ->
                if (crossBorder) 66
                else if (features != null && features.isEnabled(FeatureFlag.PAYMENT_DKK_INSTANT_CHANGES)) 70
                else 35
            1 -> if (crossBorder) 66 else 30
            2 -> if (crossBorder) 35 else 30
            3 -> 35
            else -> throw IllegalStateException("Unknown country: " + variant.country())
        }
    }

    @JvmStatic
    fun textPatternMultiline(variant: AppVariant, crossBorder: Boolean): String {
        // The domestic patterns for codes 0 and 2 add newline, carriage return, space and hyphen
        // to their single-line sets. A leading "-" in a class is a literal hyphen.
        return when (variant.country()) {
            0 -> if (crossBorder) "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9\\s.:;,-?!%&*()+<=>'/\\n]+" else "[a-zåæøA-ZÅÆØ0-9/?:().,'+\\n\\r -]+"
            1 -> "[-a-zåäöA-ZÅÄÖ0-9 /?:().,'+&]+"
            2 -> if (crossBorder) "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9/\\\\+\\-?:()&.,' \\u0027]+" else "[a-zåäöæøA-ZÅÄÖÆØ0-9/?:().,'+\\n\\r -]+"
            3 -> if (crossBorder) "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9 .:;,-?!%&@*()+<=>_´'/]+" else "[-a-zéüåäöæøA-ZÉÜÆØÅÄÖ 0-9 /.:;,?!%&@_*()+<=>´']+"
            else -> throw IllegalStateException("Unknown country: " + variant.country())
        }
    }
}

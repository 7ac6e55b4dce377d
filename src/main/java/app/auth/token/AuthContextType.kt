package app.auth.token

import nb.common.config.AppVariant

/**
 * A kind of stored login context on the device: an enrolment that lets the user sign in again
 * without the external identification app. Each context keeps its state in the encrypted
 * preferences under its own keys: whether it is enabled ([flagKey]), the enrolment id or label
 * ([labelKey]) and the time it was stored ([positionKey], blank when no time is kept).
 */
enum class AuthContextType(val flagKey: String, val labelKey: String, val positionKey: String) {
    NONE("auth_context_none_enabled", "auth_context_none_id", ""),
    REMEMBER_ME("remember_me_enabled", "remember_me_enrolment_id", "remember_me_enrolment_time"),
    BIOMETRIC("biometric_enabled", "biometric_enrolment_id", "biometric_enrolment_time"),
    PERSONAL_CODE("personal_code_enabled", "personal_code_enrolment_id", "personal_code_enrolment_time"),
    LOCAL_REMEMBER_ME("local_remember_me_enabled", "local_remember_me_enrolment_id", "local_remember_me_enrolment_time"),
    SYSTEM_WIDGET("system_widget_enabled", "system_widget_enrolment_id", "system_widget_enrolment_time");

    /** True when this context's device key may only be used after the user authenticates (biometrics). */
    val userAuthenticationRequired: Boolean
        get() = this == BIOMETRIC

    /** The alias of this context's device key for the variant, e.g. "biometric_fi". */
    fun alias(variant: AppVariant): String {
        val country = when (variant.countryIndex()) {
            0 -> "dk"
            1 -> "fi"
            2 -> "no"
            else -> "se"
        }
        return name.lowercase() + "_" + country
    }
}

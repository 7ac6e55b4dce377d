package app.auth.token

/**
 * How a logout was started, as analytics reports it: its [type] (by the user or by the system)
 * and the [method] that triggered it. When the session is kept on the device ([clearSession]
 * false) the logout is reported under [alternateMethod] instead.
 */
enum class LogoutMethod(
    val type: Label,
    val method: Label,
    val alternateMethod: Label = Label(method.value + "-keep-session"),
) {
    USER(Label.USER, Label("logout")),
    USER_LOGOUT_BUTTON(Label.USER, Label("logout-button")),
    USER_LOGOUT_SHORTCUT(Label.USER, Label("logout-shortcut")),
    USER_BACK_BUTTON(Label.USER, Label("back-button")),
    USER_SHAKE(Label.USER, Label("shake")),
    USER_AGREEMENT_UPGRADE_LOGOUT(Label.USER, Label("agreement-upgrade")),
    USER_AGREEMENT_MIGRATION_LOGOUT(Label.USER, Label("agreement-migration")),
    USER_ONBOARDING_DATA_USAGE_BACK_BUTTON(Label.USER, Label("onboarding-data-usage-back-button")),
    USER_ONBOARDING_NOTIFICATION_CONSENT_BACK_BUTTON(Label.USER, Label("onboarding-notification-consent-back-button")),
    USER_ONBOARDING_BIOMETRIC_BACK_BUTTON(Label.USER, Label("onboarding-biometric-back-button")),
    USER_ONBOARDING_PERSONAL_CODE_BACK_BUTTON(Label.USER, Label("onboarding-personal-code-back-button")),
    SYSTEM_TIMEOUT(Label.SYSTEM, Label("timeout")),
    SYSTEM_TOKEN_RENEWAL_FAILURE(Label.SYSTEM, Label("token-renewal-failure")),
    SYSTEM_USAGE_BLOCK_DETECTED(Label.SYSTEM, Label("usage-block-detected")),
    SYSTEM_UNAUTHENTICATED_ACCESS_DETECTED(Label.SYSTEM, Label("unauthenticated-access-detected")),
    // The failed agreement switches the switch sheet reports by these names (agreement2.BraveLixObserver).
    SYSTEM_AGREEMENT_SWITCH_FAILURE(Label.SYSTEM, Label("agreement-switch-failure")),
    SYSTEM_AGREEMENT_SWITCH_TOKEN_VALIDATION_ERROR(Label.SYSTEM, Label("agreement-switch-token-validation-error"));

    /** False when the session data stays on the device after this logout. */
    var clearSession: Boolean = true

    /** True when the logout is reported under [alternateMethod]. */
    val usesAlternateMethod: Boolean
        get() = !clearSession

    /** One analytics value. */
    class Label(val value: String) {
        override fun toString(): String = value

        companion object {
            val USER = Label("user")
            val SYSTEM = Label("system")
        }
    }
}

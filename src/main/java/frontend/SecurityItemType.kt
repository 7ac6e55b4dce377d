package frontend

/**
 * Security item used in a login step, as the frontend-integration login step message carries it
 * ([messages.frontend.LoginStepData.securityItemType]). Only the value the app reports is known.
 */
enum class SecurityItemType {
    NONE
}

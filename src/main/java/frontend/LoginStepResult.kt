package frontend

/**
 * Result of one login step, as the frontend-integration login step message carries it
 * ([messages.frontend.LoginStepData.loginStepResult]). Only the result the app reports is known.
 */
enum class LoginStepResult {
    STEP_ACCEPTED
}

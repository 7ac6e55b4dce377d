package auth2

import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import app.auth3.BiometricSupport
import app.solo.migration.AuthorisationFlags

/**
 * Decides which onboarding prompts to show. It reads the flags and enrolments
 * kept by [AuthMethodManager] ([authUtils]).
 */
class OnboardingPrefs(
    private val authUtils: AuthMethodManager,
) : AuthorisationFlags {

    /**
     * Absent flag counts as false, so the notification stays hidden until the flag is written.
     */
    override fun shouldShowSigningMethodNotification(): Boolean =
        authUtils.preferences.getBoolean("show_signing_method_selection_notification", false)

    /**
     * Shown only on a secure device, before the onboarding flag is set and while no biometric
     * enrolment exists.
     */
    override fun shouldShowBiometricOnboarding(): Boolean =
        BiometricSupport.isDeviceSecure(authUtils.context) &&
                !authUtils.preferences.getBoolean("biometric_onboarding", false) &&
                !authUtils.hasEnrolment(AuthContextType.BIOMETRIC)

    override fun shouldShowPersonalCodeOnboarding(): Boolean {
        // A pending one-shot request wins and is consumed here
        if (authUtils.preferencesUpdating) {
            // Cleared before returning, so the next call falls through to the enrolment and flag
            // checks.
            authUtils.preferencesUpdating = false
            return true
        }
        return !authUtils.hasEnrolment(AuthContextType.BIOMETRIC) &&
                !authUtils.preferences.getBoolean("personalcode_onboarding", false)
    }
}

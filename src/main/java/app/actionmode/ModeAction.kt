package app.actionmode

import app.async2.OnboardingManager
import io.reactivex.rxjava3.functions.Action

/**
 * An onboarding step run as an action; [kind] 2 (the only one the onboarding chain builds) records
 * whether the biometric enrolment is shown, as the manager's authentication flags tell. With no
 * status loaded yet there is nothing to update.
 */
class ModeAction(@JvmField val kind: Int, @JvmField val target: Any) : Action {
    override fun run() {
        val manager = target as OnboardingManager
        manager.result?.showBiometricEnrolment = manager.authenticationOnboarding.shouldShowBiometricOnboarding()
    }
}

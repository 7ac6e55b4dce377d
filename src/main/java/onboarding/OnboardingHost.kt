package onboarding

/**
 * An activity that hosts an onboarding flow (see PersonalCodeSetupFragment): told to go on to the
 * next step when the shown step is completed or skipped.
 */
interface OnboardingHost {
    fun proceed()
}

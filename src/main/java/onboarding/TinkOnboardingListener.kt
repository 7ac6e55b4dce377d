package onboarding

/**
 * Host of the Tink onboarding screen (TinkOnboardingFragment): told when the user chooses to connect
 * a bank.
 */
interface TinkOnboardingListener {
    fun onAddedBankSelected()

    /** The user left the onboarding ("not now") without connecting a bank. */
    fun onBack()
}

package host

/**
 * The activity that hosts the contact-information screen in a flow (such as onboarding); it
 * moves the flow on once the contact information is saved or the screen is left.
 */
interface ContactInfoHost {
    fun onContactInfoDone()
}

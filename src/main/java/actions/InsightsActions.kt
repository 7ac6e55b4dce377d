package actions

/** What the insights list does when the user acts on its cards. */
interface InsightsActions {

    /** The user tapped the card shown while insights consent is missing. */
    fun onNoConsentItemTap()
}

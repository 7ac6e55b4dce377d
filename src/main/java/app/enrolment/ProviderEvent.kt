package app.enrolment

/**
 * A one-shot event of the enrolment with the card's provider, for the screen that started it:
 * the request began ([Type.LOADING]), ended ([Type.DONE]), failed ([Type.ERROR]) or was refused
 * because of the user's age ([Type.ERROR_AGE]).
 */
class ProviderEvent(private val type: Type) {

    /** Declaration order matters: the collectors branch on the ordinal. */
    enum class Type {
        LOADING,
        DONE,
        ERROR,
        ERROR_AGE
    }

    fun getType(): Type = type

    override fun toString(): String = "ProviderEvent($type)"
}

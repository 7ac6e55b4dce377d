package chat

/**
 * Gives the id the chat and the search entrance suggestions are keyed by: the id of the
 * logged-in user.
 */
interface UserIdProvider {

    fun getUserId(): String

    /** The same as [getUserId], in the form the service definitions call. */
    fun userId(): String = getUserId()
}

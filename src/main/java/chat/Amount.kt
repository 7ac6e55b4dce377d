package chat

/**
 * The chat's typing suggestions: the proposals for the text typed so far, asked for under the
 * chat agent's id.
 */
interface Amount {

    fun getSuggestions(text: String): F8.n_2<List<String>>

    fun getAgentId(): String
}

package startchat

/**
 * The list is private, and nothing in this class reads it back.
 */
data class StartChatAdditionalData(
    @i7.b_2("additional_data")
    private val additionalData: List<String>
)

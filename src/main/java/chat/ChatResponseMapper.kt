package chat

import app.chat.model.AutofillResponse

/** Unwraps a suggestion response into its list of proposals. */
class ChatResponseMapper private constructor() : I8.g_2<AutofillResponse, List<String>> {

    override fun apply_2(t: AutofillResponse): List<String> = t.proposals

    companion object {
        @JvmField
        val instance = ChatResponseMapper()
    }
}

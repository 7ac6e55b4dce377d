package app.navigation4

import app.assistant.BeneficiaryScreen
import app.browser.ChatStatusHolder
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

/**
 * The help search's [NotificationHub]: for a chat status, the assistant's suggestions beside the search (the chat entry
 * while the chat is open, the meeting entries) from [suggestions], as a flow.
 */
class ChatSuggestionsHub(private val suggestions: BeneficiaryScreen) : NotificationHub {

    override fun statusFlow(stringProvider: ResourceStringProvider, status: ChatStatusHolder): Flow<Any?> =
        suggestions.getSuggestions(stringProvider, status).toFlowable().asFlow()
}

package app.assistant

import app.browser.ChatStatusHolder
import app.flow2.BaseSearchOption
import app.ui6.ResourceStringProvider

/** Suggests the assistant's entries (chat, meetings) that the search screen offers first. */
interface BeneficiaryScreen {

    /** The suggestions for now; [chatStatus] is null when the chat's state is unknown. */
    fun getSuggestions(
        stringProvider: ResourceStringProvider,
        chatStatus: ChatStatusHolder?,
    ): F8.n_2<List<BaseSearchOption?>>
}

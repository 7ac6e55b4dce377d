/*
 * Assembles assistant suggestions. A chat-start option goes into a local list first, and only when
 * the permission flag is active and the chat is open and not disabled. Each state from the meeting
 * permission source then goes through MeetingActionAppender, which may append a book-meeting
 * option to that same list. Each resulting list is passed on through ListToObservable.
 */
package app.assistant

import app.browser.ChatStatusHolder
import app.feature.FeatureFlags
import app.flow2.BaseSearchOption
import app.model2.AccessPermissions
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import search2.StartChatOption
import services2.StateSource

class AssistantSuggestionsProvider(
    private val meetingPermissionService: StateSource,
    private val userAuthorisationPermissions: FeatureFlags,
) : BeneficiaryScreen {
    override fun getSuggestions(
        stringProvider: ResourceStringProvider,
        chatStatus: ChatStatusHolder?,
    ): S8.w_2<List<BaseSearchOption?>> {
        val options = arrayListOf<BaseSearchOption>()
        // A null chatStatus means no chat option even when the flag is active.
        if (userAuthorisationPermissions.isActive() && chatStatus != null) {
            if (chatStatus.status.isOpen && !chatStatus.status.isDisabled) {
                options += StartChatOption(
                    0,
                    6,
                    stringProvider.getString(R.string.Assistant_Chat_Button),
                    "chat",
                )
            }
        }

        return S8.w_2(
            Q8.i_2(
                meetingPermissionService.stateFlow()
                    .j(MeetingActionAppender(options, stringProvider))
                    .k(options),
                ListToObservable,
            )
                .B()
                .n(c9.a_2.b),
            E8.b_2.a(),
        )
    }
}

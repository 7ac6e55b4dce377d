/*
 * Passes a chat status through unchanged when chat is open; otherwise it decides whether to ask
 * the availability checker again with the flag set to true. For example, a closed status with
 * mode() 1 and state 0 triggers the second query.
 */
package app.chat

import F8.n_2
import I8.g_2
import app.browser.ChatStatusHolder

class ChatStatusMapper(val owner: ChatLauncher, val useSecondLanguage: Boolean, val entranceId: String) :
    g_2<ChatStatusHolder, n_2<ChatStatusHolder>> {

    override fun apply_2(t: ChatStatusHolder): n_2<ChatStatusHolder> {
        val chatStatus = t.status
        val isAvailable = chatStatus.isOpen
        var status = if (isAvailable) {
            n_2.i(t)
        } else {
            val checker = owner.chatStatusFetcher
            val v = checker.variant
            if (v.mode() != 1 || v.state == 2) {
                n_2.i(t)
            } else {
                owner.chatStatusFetcher
                    .getAvailability(entranceId, true, useSecondLanguage)
            }
        }
        return status
    }
}

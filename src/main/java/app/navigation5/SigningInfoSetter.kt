/*
 * Stores the given chat status on the view model, replacing any earlier one.
 */
package app.navigation5

import app.browser.ChatStatusHolder

internal class SigningInfoSetter(
    private val viewModel: SignDialogs
) {
    suspend fun set(signingStatus: ChatStatusHolder) {
        viewModel.chatStatus = signingStatus
    }
}

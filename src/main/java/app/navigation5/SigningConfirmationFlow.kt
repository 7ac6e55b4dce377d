/*
 * Builds a status flow for one chat status from the view model's notification hub and string
 * provider, then hands it with the caller's collector to FlowExtensions.emitAllTo.
 */
package app.navigation5

import app.browser.ChatStatusHolder
import app.common.flow.FlowExtensions
import kotlinx.coroutines.flow.FlowCollector

internal class SigningConfirmationFlow(
    private val viewModel: SignDialogs
) {
    suspend fun confirm(collector: FlowCollector<Any?>, item: ChatStatusHolder) {
        val notificationHub = viewModel.notificationHub
        val stringProvider = viewModel.stringProvider
        val flow = notificationHub.statusFlow(stringProvider, item)
        FlowExtensions.emitAllTo(flow, collector)
    }
}

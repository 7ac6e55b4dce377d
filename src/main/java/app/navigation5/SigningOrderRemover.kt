/*
 * Loads details for one order id. If that call succeeds, it drops every search option whose badge
 * equals the id. If the call throws, it publishes the general error string as the error message
 * instead.
 */
package app.navigation5

import faq.model.common.uitoolkit.R

internal class SigningOrderRemover(
    private val viewModel: SignDialogs,
    private val orderId: Int
) {
    suspend fun remove() {
        // The loaded details are not used; only whether the call threw matters.
        val result = runCatching {
            viewModel.searchDataSource.loadDetails(orderId)
        }
        val orderId: Int? = orderId
        if (result.isSuccess) {
            val flow = viewModel.mutableSearchResult
            while (true) {
                val current = flow.value
                val copy = if (orderId == null) {
                    current.copy(options = emptyList())
                } else {
                    // E.g. badges [3, 5, 3] with id 3 leave only the option badged 5.
                    current.copy(options = current.options.filter{it.badge != orderId})
                }
                if (flow.compareAndSet(current, copy)) {
                    break
                }
            }
        }
        if (result.exceptionOrNull() != null) {
            val message = viewModel.stringProvider.getString(R.string.error_general)
            val flow = viewModel.errorMessage
            while (true) {
                val current = flow.value
                if (flow.compareAndSet(current, message)) {
                    return
                }
            }
        }
    }
}

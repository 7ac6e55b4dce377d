/*
 * Adds items after the existing entries of the view model's pending item list.
 */
package app.navigation5

internal class SigningPendingAppender(
    private val viewModel: SignDialogs
) {
    suspend fun append(items: List<Any?>) {
        val flow = viewModel.pendingItems
        // Retry until the list is appended atomically
        while (true) {
            val current = flow.value
            // E.g. [a] plus [b] stores [a, b]; empty items store an equal list.
            if (flow.compareAndSet(current, current + items)) {
                return
            }
        }
    }
}

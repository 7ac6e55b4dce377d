/*
 * Refreshes the health state by calling the view model's fetchTorlaDex with tracking ignored.
 */
package torladex.panel

class RefreshHealthLambda(
    private val viewModel: TorlaDexViewModel
) {
    suspend operator fun invoke() {
        viewModel.fetchTorlaDex(ignoreTracking = true)
    }
}

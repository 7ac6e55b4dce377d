/*
 * Sets the view model's UI state to Failed for any throwable.
 */
package app.consent6

class ConsentErrorConsumer(val viewModel: ConsentViewModel) : I8.e_2<Throwable> {
    override fun accept(it: Throwable) {
        viewModel.uiState.value = ConsentViewModel.ConsentUiState.Failed
    }
}

/*
 * Marks the consent UI as Failed for every throwable it receives.
 */
package app.consent6

class ConsentFailureConsumer(val viewModel: ConsentViewModel) : I8.e_2<Throwable> {
    override fun accept(it: Throwable) {
        viewModel.uiState.value = ConsentViewModel.ConsentUiState.Failed
    }
}

/*
 * Wraps one loaded consent in a one-element list that replaces any earlier list, then sets the
 * state to Ready.
 */
package app.consent6

import consent3.ConsentItem

class ConsentLoadConsumer(val viewModel: ConsentViewModel) : I8.e_2<ConsentItem> {
    override fun accept(consent: ConsentItem) {
        viewModel.consents = listOf(consent)
        viewModel.uiState.value = ConsentViewModel.ConsentUiState.Ready
    }
}

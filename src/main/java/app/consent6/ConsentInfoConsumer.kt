/*
 * Turns a loaded consent group into UI state. A size of zero means Failed and leaves the stored
 * consents as they were; otherwise the consents are replaced first and only then does the state
 * become Ready.
 */
package app.consent6

import consent3.ConsentGroup

class ConsentInfoConsumer(val viewModel: ConsentViewModel) : I8.e_2<ConsentGroup> {
    override fun accept(customerConsentInfoEnvelope: ConsentGroup) {
        if (customerConsentInfoEnvelope.size == 0) {
            viewModel.uiState.value = ConsentViewModel.ConsentUiState.Failed
            return
        }
        viewModel.consents = customerConsentInfoEnvelope.consents
        viewModel.uiState.value = ConsentViewModel.ConsentUiState.Ready
    }
}

package app.coroutines

import I8.e_2
import app.googlepay.EnrolmentDetails
import kotlinx.coroutines.flow.update
import app.payment.tokens.CardTokenStatus

class TokenRefsConsumer<T>(private val viewModel: GooglePayViewModel) : e_2<List<CardTokenStatus>> {

    /**
     * Token refs without a preferred token status are skipped; if none remain, the state becomes Loaded.
     */
    override fun accept(tokenRefs: List<CardTokenStatus>) {
        // Only the first token ref with a preferred status is used; later ones are ignored.
        val tokenRef = tokenRefs.firstOrNull { it.preferredTokenStatus != null }?.let {
            // A missing reference id becomes an empty string, and a missing network falls back to
            // MASTERCARD.
            it.preferredTokenStatus?.tokenReferenceId.orEmpty() to (it.paymentNetwork ?: EnrolmentDetails.MASTERCARD)}
        viewModel.stateFlow.update {
            if (tokenRef != null) GooglePayViewModel.GooglePayState.IavNeeded(tokenRef)
            else GooglePayViewModel.GooglePayState.Loaded
        }
    }
}

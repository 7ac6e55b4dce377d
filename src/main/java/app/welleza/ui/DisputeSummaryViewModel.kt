/*
 * Final dispute step. On creation it sends two analytics values read from the shared
 * WelleZaViewModel. jobResult follows the selected card and publishes the success header and
 * message string pair that DisputeResultMapper chooses.
 */
package app.welleza.ui

import androidx.lifecycle.MediatorLiveData
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.welleza.ui.WelleZaViewModel.DisputeGrounds

class DisputeSummaryViewModel(welleZaViewModel: WelleZaViewModel) :
    DisputeBaseViewModel(welleZaViewModel) {
    override val stage: DisputeGrounds = DisputeGrounds.COMPLETE

    init {
        // A missing transaction list is reported as -1, and a missing reason as "N/A".
        val numberOfTransactions = welleZaViewModel.transactions.value?.size ?: -1
        val selectedGroundsId = welleZaViewModel.reasonId.value ?: "N/A"

        Analytics.trackValue(
            "card-dispute-number-of-disputed-transactions",
            InteractionEvent.ComponentType.OTHER,
            value = numberOfTransactions.toString()
        )

        Analytics.trackValue(
            "card-dispute-grounds-of-reason",
            InteractionEvent.ComponentType.OTHER,
            value = selectedGroundsId
        )
    }

    val jobResult = MediatorLiveData<Pair<Int, Int>>().apply {
        val resultMapper = DisputeResultMapper(0, this, welleZaViewModel)
        // Null cards publish nothing, so jobResult keeps its earlier value.
        addSource(welleZaViewModel.selectedCard) { resultMapper(it) }
    }
}

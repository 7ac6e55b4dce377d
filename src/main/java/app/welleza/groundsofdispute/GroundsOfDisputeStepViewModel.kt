/*
 * Holds the dispute-grounds step's state: a saved reason id and saved items, both seeded from the
 * shared WelleZaViewModel. It also holds a reason key whose changes drive visibleLive through
 * CallbackDispatcher. Taps call updateReasonId to move between sections.
 */
package app.welleza.groundsofdispute

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.welleza.ui.WelleZaViewModel
import app.welleza.ui.DisputeBaseViewModel
import app.uihelpers.CallbackDispatcher

class GroundsOfDisputeStepViewModel(val state: SavedStateHandle, welleZaViewModel: WelleZaViewModel) :
    DisputeBaseViewModel(welleZaViewModel) {
    override val stage = WelleZaViewModel.DisputeGrounds.GROUNDS_OF_DISPUTE
    val reasonIdState = state.getLiveData("key_reason_id", welleZaViewModel.reasonId.value)
    val itemsState = state.getLiveData("key_grounds_of_dispute_items", welleZaViewModel.items.value)
    // Reason key: a section's id hash, or 1 once a final reason is chosen
    val selectedReasonLive = MutableLiveData<Int>(if (welleZaViewModel.getPossessionAnswer() == true) 2008149550 else 1)
    /**
     * This is the same object as selectedReasonLive, so both names see every update.
     */
    val reasonLive: MutableLiveData<Int> = selectedReasonLive
    val visibleLive = reasonLive.map(CallbackDispatcher(5, welleZaViewModel))

    /**
     * The value is set only when it differs, so repeating a key does not notify visibleLive again.
     */
    fun updateReasonId(value: Int) {
        if (reasonLive.value != value) selectedReasonLive.value = value
    }

}

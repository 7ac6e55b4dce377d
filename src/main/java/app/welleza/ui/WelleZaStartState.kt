package app.welleza.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.card2.Card
import faq.model.common.uitoolkit.R

/**
 * The start step of the dispute flow: loads the disputed card, tells whether it can be disputed
 * here, and moves the flow on to the transactions once the customer taps continue ([startState]).
 */
class WelleZaState(welleZaViewModel: WelleZaViewModel) : DisputeBaseViewModel(welleZaViewModel) {

    enum class LoadState { LOADING, VALID, INVALID }

    override val stage: WelleZaViewModel.DisputeGrounds = WelleZaViewModel.DisputeGrounds.START

    /** The disputed card, loaded again whenever the card id changes. */
    private val card: LiveData<Card?> = welleZaViewModel.disputeCards.switchMap { cardId ->
        liveData<Card?> { fetchDisputeCard(cardId, welleZaViewModel) }
    }

    /** LOADING until the card is loaded, then whether it can be disputed through this flow. */
    val disputIsValid: LiveData<LoadState> = liveData {
        emit(LoadState.LOADING)
        emitSource(card.map { loaded ->
            if (loaded != null && welleZaViewModel.isDisputeEnabled(loaded.id, loaded.subCategory)) LoadState.VALID
            else LoadState.INVALID
        })
    }

    /** The title and the guidance text of the start screen (string resources). */
    val intentEvent: LiveData<Pair<Int, Int>> = disputIsValid.map { state ->
        when (state) {
            LoadState.INVALID ->
                R.string.Cards_Household_Dispute to R.string.Cards_Household_Dispute_Instructions_Migrated
            else ->
                R.string.Cards_Household_Dispute to R.string.Cards_Household_Dispute_Instructions
        }
    }

    /**
     * The title and the guidance text of the start screen for the current [disputIsValid] value,
     * the same pair [intentEvent] gives, for observers that set it themselves.
     */
    fun buildViewState(): Pair<Int, Int> =
        when (disputIsValid.value) {
            LoadState.INVALID ->
                R.string.Cards_Household_Dispute to R.string.Cards_Household_Dispute_Instructions_Migrated
            else ->
                R.string.Cards_Household_Dispute to R.string.Cards_Household_Dispute_Instructions
        }

    /** Set to true by the continue button. */
    val startState = MutableLiveData(false)

    private val startObserver = Observer<Boolean> { start ->
        if (start == true && disputIsValid.value == LoadState.VALID) {
            welleZaViewModel.updateStage(WelleZaViewModel.DisputeGrounds.DISPUTED_TRANSACTIONS)
        }
    }

    init {
        startState.observeForever(startObserver)
    }

    override fun onCleared() {
        startState.removeObserver(startObserver)
        super.onCleared()
    }
}

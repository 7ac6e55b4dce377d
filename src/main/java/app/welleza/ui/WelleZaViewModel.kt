package app.welleza.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.card2.Card
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.payments.accounts.ProductSubCategory
import app.remoteconfig.ItemStore
import app.ui.insets.ParcelHelper
import app.user2.UserRepository
import app.welleza.CardType
import app.welleza.groundsofdispute.FileInfo
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import transactions.Transaction

/**
 * The dispute flow's shared state, one per WelleZaActivity. Everything the steps hand on to each
 * other (card, transaction type, picked transactions, possession answer, grounds of dispute and
 * the current stage) lives in [savedState], so the flow survives process recreation.
 */
class WelleZaViewModel(
    savedStateHandle: SavedStateHandle,
    val userService: UserRepository,
    cardsService: ServiceLocator,
    val variant: AppVariant,
    val featureManager: FeatureFlags,
    val remoteConfigManager: ItemStore,
) : ViewModel() {

    /**
     * The stages of the flow. The order matters: ordinals 1 to 4 are the four steps of the
     * activity's step indicator.
     */
    enum class DisputeGrounds {
        START,
        DISPUTED_TRANSACTIONS,
        GROUNDS_OF_DISPUTE,
        CONTACT_INFORMATION,
        SUBMIT,
        COMPLETE,
    }

    val savedState: SavedStateHandle = savedStateHandle

    /** The id of the dispute case, once created (stored under card_dispute_id); null before. */
    fun getCaseId(): String? = savedState.get<String>("card_dispute_id")

    /** The cards service the card of the dispute is fetched through (see fetchDisputeCard). */
    val cardService: ServiceLocator = cardsService

    /** The labels of the step indicator, one per step between START and COMPLETE. */
    val stepIds: List<Int> = listOf(
        R.string.Cards_Household_Dispute_Step_Transactions,
        R.string.Cards_Household_Dispute_Step_GroundsOfDispute,
        R.string.Cards_Household_Dispute_Step_ContactInformation,
        R.string.Cards_Household_Dispute_Step_Submit,
    )

    val stage: LiveData<DisputeGrounds> = savedState.getLiveData(KEY_STAGE, DisputeGrounds.START)

    /** Same as [stage]; the activity observes it to move the step indicator and navigate. */
    val stageLiveData: LiveData<DisputeGrounds>
        get() = stage

    /**
     * The name of the step before the current [stage]; null on the first step, where there is
     * nothing to go back to.
     */
    val previousStepId: LiveData<String?> = stage.map { current ->
        DisputeGrounds.entries.getOrNull(current.ordinal - 1)?.name
    }

    /** Whether back leads to an earlier step: true past the first step and before the last. */
    fun canGoBack(): Boolean? = stage.value?.let { it != DisputeGrounds.START && it != DisputeGrounds.COMPLETE }

    /** The id of the disputed card, as the activity got it in its "card_id" extra. */
    val disputeCards: LiveData<String> = savedState.getLiveData(KEY_CARD_ID)

    /** The disputed card, once fetchDisputeCard has loaded it. */
    val selectedCard: LiveData<Card> = savedState.getLiveData(KEY_CARD)

    val transactionType: LiveData<CardType?> = savedState.getLiveData(KEY_TRANSACTION_TYPE, null)

    val transactions: LiveData<List<Transaction>> = savedState.getLiveData(KEY_TRANSACTIONS)

    val lastOwnTransaction: LiveData<Transaction?> = savedState.getLiveData(KEY_LAST_OWN_TRANSACTION, null)

    /** The id of the chosen grounds of dispute. */
    val reasonId: LiveData<String?> = savedState.getLiveData(KEY_REASON_ID, null)

    /** The answered grounds-of-dispute items. */
    val items: LiveData<List<GroundsOfDisputeItem>?> = savedState.getLiveData(KEY_ITEMS, null)

    /** The attached files, by grounds-of-dispute item id. */
    val attachmentsLive: LiveData<Map<String, FileInfo>?> = savedState.getLiveData(KEY_ATTACHMENTS, null)

    fun cardId(): String? = savedState[KEY_CARD_ID]

    fun updateStage(stage: DisputeGrounds) {
        savedState[KEY_STAGE] = stage
    }

    /** Same as [updateStage]. */
    fun goToStep(stage: DisputeGrounds) = updateStage(stage)

    /** Same as [updateStage]. */
    fun goTo(stage: DisputeGrounds) = updateStage(stage)

    /** The answer to "is the card in your possession?", or null before it is given. */
    fun getPossessionAnswer(): Boolean? = savedState[KEY_POSSESSION]

    /** Same as [getPossessionAnswer]. */
    fun isCardInPossession(): Boolean? = getPossessionAnswer()

    /**
     * With the card still in the customer's possession, the picked transactions settle the
     * dispute type; otherwise the last transaction the customer recognises is asked for first.
     */
    fun isDisputeTypeConfirmed(): Boolean? = getPossessionAnswer()

    /** Whether the card with [cardId] and [subCategory] is disputed through the card dispute service. */
    fun isDisputeEnabled(cardId: String, subCategory: ProductSubCategory?): Boolean =
        subCategory != null &&
            ParcelHelper.isDisputeEnabled(featureManager, remoteConfigManager, cardId, subCategory)

    /** [isDisputeEnabled] for the selected card; null while no card is loaded. */
    fun isDisputeEnabled(): Boolean? =
        selectedCard.value?.let { isDisputeEnabled(it.id, it.subCategory) }

    companion object {
        const val KEY_CARD_ID = "card_id"
        const val KEY_CARD = "card"
        const val KEY_STAGE = "stage"
        const val KEY_TRANSACTION_TYPE = "transaction_type"
        const val KEY_TRANSACTIONS = "transactions"
        const val KEY_LAST_OWN_TRANSACTION = "last_own_transaction"
        const val KEY_POSSESSION = "possession"
        const val KEY_REASON_ID = "reason_id"
        const val KEY_ITEMS = "grounds_of_dispute_items"
        const val KEY_ATTACHMENTS = "attachments"
    }
}

/*
 * Holds the state of the dispute flow's transaction-selection screens and derives from it what the
 * UI observes. The current destination id and the saved selections feed canSubmit, which picks the
 * selection that belongs to the screen now shown. titleText turns that selection into an enabled
 * flag, titlesLive rebuilds the question map on each destination change, and disputeTypeLabel
 * resolves a product id and category for the chosen card type. The disputed type and the
 * selections live in the SavedStateHandle, and onDisputeTypeConfirmed copies them into the parent
 * view model's saved state before moving to the summary.
 */
package app.welleza.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import cardinfo.getTrimmedNumber
import cardinfo.getTrimmedSecondaryNumber
import cardinfo.hasAtLeastTwoFlags
import app.card2.Card
import app.welleza.CardType
import app.common.features.FeatureFlags
import app.welleza.groundsofdispute.Question
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.rx3.await
import nb.common.config.AppVariant
import nb.features.welleza.R as Resources
import app.product.ProductService
import app.payments.accounts.ProductCategory
import app.remoteconfig.ItemStore
import transactions.Transaction

class DisputeFlowViewModel2(
    val savedState: SavedStateHandle,
    welleZaViewModel: WelleZaViewModel,
    private val productService: ProductService,
    val variant: AppVariant,
    val featureManager: FeatureFlags,
    val remoteConfigManager: ItemStore
) : DisputeBaseViewModel(welleZaViewModel), StateSource {

    /**
     * Starts at 0, which is no resource id, so until navigateTo runs getSelectedTransactions falls
     * to its else branch and returns an empty list.
     */
    val currentDestinationMutable = MutableLiveData<Int>(0)
    val currentDestination: LiveData<Int> = currentDestinationMutable

    /**
     * The parent's transactionType is read only once, at construction, and a value already saved
     * under this key takes precedence over it.
     */
    val disputedTransactionType = savedState.getLiveData("disputed_transaction_type", welleZaViewModel.transactionType.value)

    /** Java sees it as getSelectedTransactionsLiveData(): getSelectedTransactions() is the list for the current screen. */
    @get:JvmName("getSelectedTransactionsLiveData")
    val selectedTransactions = savedState.getLiveData<List<Transaction>>("selected_transactions", emptyList())
    /**
     * Holds at most one transaction; getSelectedTransactions wraps it in a list only on the
     * last-own-transactions screen.
     */
    val selectedLastOwnTransaction = savedState.getLiveData<Transaction?>("selected_last_own_transaction", null)

    // Re-evaluates the current selection whenever the destination or one of the selections changes
    val canSubmit: LiveData<List<Transaction>?> = MediatorLiveData<List<Transaction>?>().also { result ->
        result.addSource(currentDestination) {
            // Each source reads the current values instead of the value it was handed, so
            // whichever source fires, the result is the selection for the screen now shown.
            result.value = getSelectedTransactions()
        }

        result.addSource(selectedTransactions) {
            result.value = getSelectedTransactions()
        }

        result.addSource(selectedLastOwnTransaction) {
            result.value = getSelectedTransactions()
        }
    }.distinctUntilChanged()

    // Emits the previous last own transaction whenever a different, non-null one gets selected
    val selectionObserverJob = liveData<Transaction?> {
        // runningReduce does not pass the first value to the reducer, and the reducer always
        // returns the newest value, so each step compares a value with the one just before it; for
        // A, B, B the scope gets A once.
        selectedLastOwnTransaction.asFlow()
            .runningReduce { previous, current ->
                distinctTransactionCollector(this, previous, current)
            }
            .collect()
    }

    /**
     * Emits a Boolean from selectionStateCollector, recomputed each time canSubmit emits a
     * different list.
     */
    val titleText = canSubmit.switchMap { selected ->
        liveData<Boolean> {
            selectionStateCollector(this@DisputeFlowViewModel2, selected)
        }
    }

    /**
     * routeDispute fills this, with an empty productId and ACCOUNT when no account matches.
     */
    data class ProductIdAndCategory(
        val productId: String,
        val productCategory: ProductCategory,
    )

    override val stage: WelleZaViewModel.DisputeGrounds =
        WelleZaViewModel.DisputeGrounds.DISPUTED_TRANSACTIONS

    override fun getUpdates(): LiveData<Card> = welleZaViewModel.selectedCard

    val disputeCards = welleZaViewModel.disputeCards

    /**
     * Each new disputed type starts a fresh routeDispute block, and switchMap stops forwarding the
     * old block, so a slow account lookup for a previous type no longer reaches observers.
     */
    val disputeTypeLabel = disputedTransactionType.switchMap { cardType ->
        liveData<ProductIdAndCategory?> {
            routeDispute(welleZaViewModel, cardType, this@DisputeFlowViewModel2)
        }
    }

    /**
     * Rebuilt on every destination change, so the answers' selected flags reflect the possession
     * answer and disputed type held at that moment.
     */
    private val titlesLive: LiveData<Map<Int, Question>?> = currentDestination.switchMap {
        liveData<Map<Int, Question>?> {
            showQuestionOptions(this@DisputeFlowViewModel2)
        }
    }

    override fun getTitles(): LiveData<Map<Int, Question>?> = titlesLive

    /**
     * Throws if no disputed type is set; a null selection is stored as an empty list, while the
     * last own transaction is stored as it is, null included.
     */
    fun onDisputeTypeConfirmed() {
        welleZaViewModel.savedState["transaction_type"] = disputedTransactionType.value!!
        welleZaViewModel.savedState["transactions"] = selectedTransactions.value ?: emptyList<Transaction>()
        welleZaViewModel.savedState["last_own_transaction"] = selectedLastOwnTransaction.value

        navigateTo(Resources.id.disputedTransactionsSummaryFragment)
    }

    /**
     * Throws if the parent has no selected card.
     */
    fun getNextDestination(): Int {
        return getDestinationIdFromCardAnswers(welleZaViewModel.selectedCard.value!!)
    }

    private fun getDestinationIdFromCardAnswers(selectedCard: Card): Int {
        // Cards with at least two flags must first answer the credit-or-debit question; others go
        // straight to the transaction list.
        return if (selectedCard.hasAtLeastTwoFlags())
            Resources.id.creditOrDebitQuestionFragment
        else
            Resources.id.disputedTransactionsListFragment
    }

    /**
     * Setting an equal value would still notify canSubmit and titlesLive, so the check stops
     * titlesLive from rebuilding for the same screen.
     */
    fun navigateTo(destination: Int) {
        if (currentDestination.value != destination) {
            currentDestinationMutable.value = destination
        }
    }

    /**
     * Returns null only on the list screen while selectedTransactions holds null; with no last own
     * transaction that screen gives an empty list.
     */
    fun getSelectedTransactions(): List<Transaction>? {
        return when (currentDestination.value) {
            Resources.id.disputedTransactionsListFragment ->
                selectedTransactions.value
            Resources.id.lastOwnTransactionsListFragment ->
                listOfNotNull(selectedLastOwnTransaction.value)
            else ->
                emptyList()
        }
    }

    /**
     * DEBIT_ATM matches on the card's secondary number, other types on its main number. A null or
     * blank number gives null without a fetch, a failed fetch also gives null, and otherwise the
     * result is the first account whose id contains the number, so "1234" matches "AB1234".
     */
    suspend fun resolveAccountId(card: Card, cardType: CardType): String? =
        when (cardType) {
            CardType.DEBIT_ATM -> card.getTrimmedSecondaryNumber()
            else -> card.getTrimmedNumber()
        }?.let { number ->
            if (number.isNotBlank()) {
                val accounts = runCatching {
                    productService.fetchProducts(
                        ProductCategory.ACCOUNT,
                        forceRefresh = false
                    ).await()
                }.getOrNull()

                accounts?.products?.filter {
                    it.id.contains(number)
                }?.firstOrNull()?.id
            } else null
        }

}

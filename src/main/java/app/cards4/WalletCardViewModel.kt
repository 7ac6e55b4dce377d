package app.cards4

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.bus.RxBus
import app.card2.Card
import cards.CardType
import app.crypto.ServiceLocator
import app.card.display.CardProducts
import mellenix.enrolment2.CardInfoParcel
import app.common.features.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.di.modules.LifecycleFlowCombiner
import app.di.modules.LifecycleFlowMapper
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.remote.GooglePayInteractor
import app.remoteconfig.ItemStore
import app.card.CardRules
import app.card.hasCredit
import app.card.hasDebit
import app.payment.tokens.CardTokenStatus
import app.payment.tokens.EnrollmentStatus
import app.wearables.WearablesService
import selnelio.WearablePaymentToken

class WalletCardViewModel(
    val applicationContext: Context,
    val variant: AppVariant,
    val features: FeatureFlags,
    val cardsService: ServiceLocator,
    val wearablesService: WearablesService,
    val googlePayTokenRefRepository: GooglePayInteractor,
    val rxBus: RxBus,
    val remoteConfig: ItemStore,
) : ViewModel() {
    sealed class CardState {
        data object Loading : CardState()
        data class Content(val card: Card) : CardState()
        data object Error : CardState()
    }

    sealed class FeatureState {
        data object Initial : FeatureState()
        data object Loading : FeatureState()
        data class Content(val on: Boolean, val onSave: Boolean) : FeatureState()
        data object Error : FeatureState()
    }

    sealed class TokenState {
        data object Loading : TokenState()
        data class Content(val tokenList: List<WearablePaymentToken>) : TokenState()
    }

    sealed class GooglePayState {
        data object Loading : GooglePayState()
        data class Content(val isEnrolPossible: Boolean, val needsVerification: Boolean, val textId: Int) :
            GooglePayState()
    }

    sealed class CardListState {
        data object Loading : CardListState()
        data class Content(val currentCard: CardInfoParcel?, val cardList: ArrayList<CardInfoParcel>) :
            CardListState()
    }

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val cardState: MutableStateFlow<CardState> = MutableStateFlow(CardState.Loading)
    val cardStateFlow: StateFlow<CardState> = cardState.asStateFlow()
    val featureState: MutableStateFlow<FeatureState> = MutableStateFlow(FeatureState.Initial)
    val featureStateFlow: StateFlow<FeatureState> = featureState.asStateFlow()
    val tokenState: MutableStateFlow<TokenState> = MutableStateFlow(TokenState.Loading)
    val tokenStateFlow: StateFlow<TokenState> = tokenState.asStateFlow()
    val googlePayState: MutableStateFlow<GooglePayState> = MutableStateFlow(GooglePayState.Loading)
    val googlePayStateFlow: StateFlow<GooglePayState> = googlePayState.asStateFlow()
    val cardListState: MutableStateFlow<CardListState> = MutableStateFlow(CardListState.Loading)
    val cardListStateFlow: StateFlow<CardListState> = cardListState.asStateFlow()
    var googlePayStatus: CardTokenStatus? = null

    /** The Google Pay content once the card's token status is known; null while it loads. */
    val status: Flow<GooglePayState.Content?> = googlePayStateFlow.map { it as? GooglePayState.Content }

    /** How many wearable payment tokens the card has; 0 while they load. */
    val wearablesCount: Flow<Int> = tokenStateFlow.map { (it as? TokenState.Content)?.tokenList?.size ?: 0 }

    /** The Google Pay content while the card's token waits for verification, else null. */
    val gpayStatus: Flow<GooglePayState.Content?> =
        googlePayStateFlow.map { state -> (state as? GooglePayState.Content)?.takeIf { it.needsVerification } }

    /** The selected card's info for the click-to-pay settings; null until the card list has loaded. */
    val cardInfo: Flow<CardInfoParcel?> = cardListStateFlow.map { (it as? CardListState.Content)?.currentCard }

    /** The screens the card settings open from their rows. */
    enum class Navigation { WEARABLES, CARD_RENEWAL, CONTEXTUAL_HELP }

    /**
     * One-shot navigation requests for the host of the card settings to carry out, as the loan
     * management view model publishes its events; null until the first request.
     */
    val navigation: MutableStateFlow<Navigation?> = MutableStateFlow(null)

    /** The wearables of the selected card. */
    fun openWearables() {
        navigation.value = Navigation.WEARABLES
    }

    /** The card renewal of the selected card. */
    fun openCardRenewal() {
        navigation.value = Navigation.CARD_RENEWAL
    }

    /** The contextual help of the card settings. */
    fun openContextualHelp() {
        navigation.value = Navigation.CONTEXTUAL_HELP
    }

    /**
     * Returns null while the card state is Loading or Error, so every caller below becomes a no-op
     * until a card has loaded.
     */
    fun getSelectedCard(): Card? {
        val state = cardStateFlow.value
        return if (state is CardState.Content) state.card else null
    }

    /**
     * Loads the card [cardId] into the card state in the background (as CardSettingsFragment does
     * on resume); with [refreshIfNeeded] the cards service is shut down first so the card is
     * fetched anew.
     */
    fun selectCard(cardId: String, refreshIfNeeded: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            CardSelectLambda(refreshIfNeeded, this@WalletCardViewModel, cardId, null).invoke()
        }
    }

    /**
     * Switches internet usage of the selected card on or off and reloads the card; does nothing
     * until a card has loaded.
     */
    fun saveOnlineUsage(enabled: Boolean) {
        val card = getSelectedCard() ?: return
        viewModelScope.launch(ioDispatcher) {
            InternetUsageUpdate(this@WalletCardViewModel, enabled, card.id).invoke()
        }
    }

    val featureStateUpdater: InternetUsageFlow = InternetUsageFlow(featureStateFlow, this)
    val cardStateUpdater: LifecycleFlowMapper = LifecycleFlowMapper(cardStateFlow, this, 1)
    val cardListRefresher: LifecycleFlowCombiner = LifecycleFlowCombiner(cardStateFlow, this, 1)

    /**
     * The guards run in order and each returns without touching featureState, so it keeps its
     * previous value (Initial on first use) whenever any check rejects the card.
     */
    fun updateOnlineUsageState(card: Card, on: Boolean, onSave: Boolean) {
        if (!features.isEnabled(FeatureFlag.CARD_ONLINE_USAGE)) {
            // online usage feature is disabled
            return
        }
        val kind = variant.kind()
        if ((kind == 3) && !features.isEnabled(FeatureFlag.CARD_ONLINE_USAGE_SHIELD)) {
            // not supported
            return
        }
        if ((card.internetUsage?.isEnabled() == true).not()) {
            // this card is not enabled for online payments
            return
        }
        // This debit check applies only when kind is 0; other kinds skip
        // CardRules.isTietoEvryCard.
        if ((card.type == CardType.DEBIT) && (kind == 0) && !CardRules.isTietoEvryCard(card.id)) {
            // debit card not supported in this variant
            return
        }
        if ("FI56100" == card.productCode) {
            // excluded bank code
            return
        }
        featureState.update {
            FeatureState.Content(on = onSave, onSave = on)
        }
    }

    /**
     * Credit bank codes read the subscription's enabled flag, and other codes read onlineUsage. A
     * missing internetUsage or subscription counts as false.
     */
    fun hasOnlineUsage(): Boolean {
        val card = getSelectedCard() ?: return false
        return if (CardProducts.isCreditCode(card.productCode)) {
            card.internetUsage
                ?.limit
                ?.let { it.allowed }
                ?: false
        } else {
            card.internetUsage?.internetAllowed ?: false
        }
    }

    /**
     * Does nothing until both a selected card and googlePayStatus exist. If the card is not
     * available for the variant, googlePayState stays as it was.
     */
    fun updateGooglePayStatus() {
        val card = getSelectedCard() ?: return
        val status = this.googlePayStatus ?: return
        if (CardRules.isAvailableForVariant(features, card, variant)) {
            // A side the card type lacks becomes null, so null means "not applicable" rather than
            // "not enrolled".
            val credit = if (card.type.hasCredit) status.creditTokenStatus?.state else null
            val debit = if (card.type.hasDebit) status.debitTokenStatus?.state else null
            // UNKNOWN on either side takes priority, even if the other side is ACTIVE.
            if ((credit == EnrollmentStatus.UNKNOWN) || (debit == EnrollmentStatus.UNKNOWN)) {
                googlePayState.update {
                    GooglePayState.Content(
                        isEnrolPossible = false,
                        needsVerification = false,
                        textId = R.string.error_googlepay_card_status_failed
                    )
                }
                return
            }
            // SUSPENDED and PENDING count as enrolled, the same as ACTIVE.
            val enrolled = (credit == EnrollmentStatus.ACTIVE) || (credit == EnrollmentStatus.SUSPENDED) || (credit == EnrollmentStatus.PENDING)
            val dEnrolled = (debit == EnrollmentStatus.ACTIVE) || (debit == EnrollmentStatus.SUSPENDED) || (debit == EnrollmentStatus.PENDING)
            val enrolText = when {
                enrolled && dEnrolled -> R.string.GooglePay_Card_Enrolled
                // A side-specific text appears only when the other side exists but is not
                // enrolled. For example, credit ACTIVE with debit NOT_FOUND gives the credit text,
                // while credit ACTIVE with debit null gives the card text. When neither side is
                // enrolled, textId is 0.
                enrolled -> if (debit != null) R.string.GooglePay_Credit_Enrolled else R.string.GooglePay_Card_Enrolled
                dEnrolled -> if (credit != null) R.string.GooglePay_Debit_Enrolled else R.string.GooglePay_Card_Enrolled
                else -> 0
            }
            // Enrolment is possible when at least one side is NOT_FOUND.
            googlePayState.update {
                GooglePayState.Content(
                    isEnrolPossible = (credit == EnrollmentStatus.NOT_FOUND) || (debit == EnrollmentStatus.NOT_FOUND),
                    needsVerification = status.preferredTokenStatus != null,
                    textId = enrolText
                )
            }
        }
    }
}

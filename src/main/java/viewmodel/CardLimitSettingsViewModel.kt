package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.card.CardRules
import app.card2.Card
import app.card2.CardLayoutModel.ATM_PAYMENT_LIMIT
import app.card2.CardLayoutModel.CARD_DAILY_ATM_WITHDRAWAL_LIMIT
import app.card2.CardLayoutModel.CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT
import app.card2.CardLayoutModel.CARD_WEEKLY_ONLINE_PAYMENT_LIMIT
import app.card2.CardLayoutModel.CARD_WEEKLY_POINT_OF_SALE_LIMIT
import app.common.coroutines.await
import app.common.coroutines.b
import app.crypto.ServiceLocator
import app.session2.NetworkUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.CardPropertyLimitInfo
import nb.common.networking.rest.RestRequest

/**
 * Holds a card's limits, the limits the user has changed but not yet applied, and the status of
 * the last apply. Built like [app.cards4.CardLimitViewModel], over the same cards service.
 */
class CardLimitSettingsViewModel(
    private val context: Context,
    internal val cardsService: ServiceLocator,
) : ViewModel() {
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val _cardState = MutableStateFlow<CardState>(CardState.Loading)
    val cardState: StateFlow<CardState> = _cardState.asStateFlow()

    /** The changed limits by property; an entry equal to the loaded limit is not kept. */
    internal val _tempLimitsState = MutableStateFlow<Map<CardPropertyLimitInfo, TempLimit>>(emptyMap())
    val tempLimitsState: StateFlow<Map<CardPropertyLimitInfo, TempLimit>> = _tempLimitsState.asStateFlow()

    internal val _statusState = MutableStateFlow<Status>(Status.None)
    val statusState: StateFlow<Status> = _statusState.asStateFlow()

    /** Loads the card and shows its limits; a reload shows Loading until the fetch ends. */
    fun loadCard(cardId: String) {
        viewModelScope.launch(dispatcher) {
            _cardState.update { CardState.Loading }
            try {
                val card = cardsService.getRepository(cardId).await()
                _cardState.update { CardState.Content(buildLimits(card)) }
            } catch (e: Exception) {
                _cardState.update { CardState.Error }
                Analytics.logException(e, "cards_error", "failed to get card", null)
            }
        }
    }

    fun isOnline(): Boolean = NetworkUtils.isOnline(context)

    /**
     * Sends each changed limit as its own REPLACE request. On success the changes are dropped and
     * the card reloaded; on failure the changes are kept and the card reloaded, since some limits
     * may already have changed.
     */
    suspend fun applyLimits(cardId: String) {
        _statusState.update { Status.Loading }
        try {
            _tempLimitsState.value.forEach { (property, tempLimit) ->
                cardsService
                    .createCall(RestRequest(RestRequest.Method.REPLACE, property.path(), tempLimit.value), cardId)
                    .b()
            }
            _tempLimitsState.update { emptyMap() }
            _statusState.update { Status.Done }
            loadCard(cardId)
        } catch (e: Exception) {
            loadCard(cardId)
            _statusState.update { Status.Error }
            Analytics.logException(e, "card_daily_limits_error", "failed to update card limits", customData = null)
        }
    }

    /**
     * The four limits of the card, in the slots the screen reads: ATM payment, ATM withdrawal
     * (weekly for special-country cards, else daily), online payment and point of sale, as
     * CardLimitViewModel builds them.
     */
    private fun buildLimits(card: Card): Limits =
        Limits(
            card = card,
            tempDay = PropertyLimit(ATM_PAYMENT_LIMIT, card.currentLimits?.daily?.atmPay),
            tempWeek = if (CardRules.isSpecialCountryCard(card.countryCode, card.id)) {
                PropertyLimit(CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT, card.currentLimits?.weekly?.getAtmLimit())
            } else {
                PropertyLimit(CARD_DAILY_ATM_WITHDRAWAL_LIMIT, card.currentLimits?.daily?.atmWithdrawal)
            },
            tempMonth = PropertyLimit(CARD_WEEKLY_ONLINE_PAYMENT_LIMIT, card.currentLimits?.weekly?.getOnlinePaymentLimit()),
            tempYear = PropertyLimit(CARD_WEEKLY_POINT_OF_SALE_LIMIT, card.currentLimits?.weekly?.getPosLimit()),
        )

    sealed class CardState {
        data object Loading : CardState()

        data class Content(val limits: Limits?) : CardState()

        data object Error : CardState()
    }

    sealed class Status {
        data object None : Status()

        data object Loading : Status()

        data object Done : Status()

        data object Error : Status()

        /** The outcome of the last apply has been dismissed on the screen. */
        data object Cleared : Status()
    }

    class Limits(
        val card: Card,
        val tempDay: PropertyLimit,
        val tempWeek: PropertyLimit,
        val tempMonth: PropertyLimit,
        val tempYear: PropertyLimit,
    )

    /** A limit as loaded: its property and the value now set (null when none is set). */
    data class PropertyLimit(val property: CardPropertyLimitInfo, val value: Int?)

    /** A changed limit and whether its field shows an error. */
    data class TempLimit(val value: Int, val isSelected: Boolean)
}

/*
 * Loads a card on the IO dispatcher and publishes its four limits (spending, ATM withdrawal,
 * online payment and point of sale) as LimitUiState.Content. User edits are kept in
 * formattedLimits through changeLimit. The edit state moves from Initial to FieldEdited to
 * Confirmed through markLimitsEdited and confirmLimits. combinedState recomputes
 * isConfirmationRequired whenever either flow emits. changeLimit, saveLimits and both checks use
 * the card only after loadCard has produced Content.
 */
package app.cards4

import app.analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card2.Card
import app.card2.CardLayoutModel
import app.card2.CardLayoutModel.ATM_PAYMENT_LIMIT
import app.card2.CardLayoutModel.CARD_DAILY_ATM_WITHDRAWAL_LIMIT
import app.card2.CardLayoutModel.CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT
import app.card2.CardLayoutModel.CARD_WEEKLY_ONLINE_PAYMENT_LIMIT
import app.card2.CardLayoutModel.CARD_WEEKLY_POINT_OF_SALE_LIMIT
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.common.coroutines.await
import app.card.CardRules
import app.crypto.ServiceLocator

class CardLimitViewModel(
    internal val cardsService: ServiceLocator,
) : ViewModel() {
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
  private val uiState = MutableStateFlow<LimitUiState>(LimitUiState.Loading)
  val uiStateFlow = uiState.asStateFlow()
  internal val loadState = MutableStateFlow<LoadState>(LoadState.Initial)
  val loadStateFlow = loadState.asStateFlow()

  internal val editState = MutableStateFlow<EditState>(EditState.Initial)
  val editStateFlow = editState.asStateFlow()
  /**
   * Keyed by limit property; an entry stays only while its value differs from the loaded limit, or
   * for any value set before the card has loaded.
   */
  internal val formattedLimits = MutableStateFlow(mutableMapOf<CardLayoutModel, FormattedLimit>())
  /**
   * CardLimitCheck runs on every emission of either flow, but it reads the view model's current
   * values rather than the pair it is given.
   */
  val combinedState =
      combine(editState, formattedLimits, CardLimitCheck(this@CardLimitViewModel))

  fun loadCard(cardId: String) {
    // Loading is set first, so a reload replaces any earlier content or error until the new result
    // arrives.
    viewModelScope.launch(ioDispatcher) {
      uiState.update { LimitUiState.Loading }
      try {

        val card =
            cardsService
                .getRepository(cardId)
                .await()

        uiState.update { LimitUiState.Content(buildCardLimits(card)) }
      } catch (e: Exception) {
        uiState.update { LimitUiState.Error }
        Analytics.logException(e, "cards_error", "failed to get card", null)
      }
    }
  }

  /**
   * Keeps the value the user set for [property], with whether its field shows an error. A value
   * equal to the loaded limit drops the entry, so it no longer counts as a change. A new map is
   * set each time, so [combinedState] is re-evaluated.
   */
  fun changeLimit(property: CardLayoutModel, value: Int, showError: Boolean) {
    // Null when the card has not loaded or the property is not one of the four slots, so the value
    // is then always stored.
    val loaded = (uiStateFlow.value as? LimitUiState.Content)?.limitState?.run {
      listOf(spendingLimit, atmWithdrawalLimit, onlinePaymentLimit, pointOfSaleLimit)
          .firstOrNull { it.property == property }
    }
    formattedLimits.update { limits ->
      if (loaded != null && loaded.limit == value) {
        (limits - property).toMutableMap()
      } else {
        (limits + (property to FormattedLimit(value, showError))).toMutableMap()
      }
    }
  }

  /** A limit field has been edited: the save button shows. */
  fun markLimitsEdited() {
    editState.update { EditState.FieldEdited }
  }

  /** Whether limits were edited and not saved yet (a save sets the edit state back to Initial). */
  fun hasUnsavedChanges(): Boolean = editStateFlow.value != EditState.Initial

  /** The edited limits are confirmed; [combinedState] tells whether they may be saved. */
  fun confirmLimits() {
    editState.update { EditState.Confirmed }
  }

  /**
   * Saves the edited limits of the loaded card on the IO dispatcher. Does nothing until the card
   * has loaded.
   */
  fun saveLimits() {
    val cardId = (uiStateFlow.value as? LimitUiState.Content)?.limitState?.card?.id ?: return
    viewModelScope.launch(ioDispatcher) { saveCardLimits(cardId) }
  }

  /**
   * The ATM withdrawal slot uses the weekly property when CardRules.isSpecialCountryCard holds for
   * the card's country code and id, otherwise the daily one; the other three slots are fixed.
   */
  private fun buildCardLimits(card: Card): CardLimits =
      CardLimits(
          card = card,
          spendingLimit = buildPropertyLimit(ATM_PAYMENT_LIMIT, card),
          atmWithdrawalLimit = buildPropertyLimit(
            if (CardRules.isSpecialCountryCard(card.countryCode, card.id)) CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT else CARD_DAILY_ATM_WITHDRAWAL_LIMIT, card),
          onlinePaymentLimit = buildPropertyLimit(CARD_WEEKLY_ONLINE_PAYMENT_LIMIT, card),
          pointOfSaleLimit = buildPropertyLimit(CARD_WEEKLY_POINT_OF_SALE_LIMIT, card),
      )

  /**
   * Derives limit, maximum and step from the card's usageLimits metadata. maxLimit is null when
   * there is no metadata or the maximum is zero or negative; both ATM withdrawal properties share
   * withdrawalMax and withdrawalStep.
   */
  private fun buildPropertyLimit(property: CardLayoutModel, card: Card) : CardPropertyLimit {
    val defaultLimits = card.metadata?.usageLimits
    val maxLimit = defaultLimits?.let {
      when (property) {
          ATM_PAYMENT_LIMIT -> it.paymentMax
          CARD_WEEKLY_ONLINE_PAYMENT_LIMIT -> it.onlinePaymentMax
          CARD_WEEKLY_POINT_OF_SALE_LIMIT -> it.pointOfSaleMax
          CARD_DAILY_ATM_WITHDRAWAL_LIMIT -> it.withdrawalMax
          CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT -> it.withdrawalMax
          else -> null
      }?.takeIf { max -> max > 0 }
    }

    // Falls back to the maximum when no current limit is set.
    val limit = (if (card.metadata?.usageLimits == null) { null } else { when(property) {
      ATM_PAYMENT_LIMIT -> card.currentLimits?.daily?.atmPay
      CARD_WEEKLY_ONLINE_PAYMENT_LIMIT -> card.currentLimits?.weekly?.getOnlinePaymentLimit()
      CARD_WEEKLY_POINT_OF_SALE_LIMIT -> card.currentLimits?.weekly?.getPosLimit()
      CARD_DAILY_ATM_WITHDRAWAL_LIMIT -> card.currentLimits?.daily?.atmWithdrawal
      CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT -> card.currentLimits?.weekly?.getAtmLimit()
      else -> null
    }
    }) ?: maxLimit

    // Step is 1 when there is no usageLimits metadata or the property is not one of the five
    // handled.
    val step = defaultLimits?.let { limits -> when(property) {
      ATM_PAYMENT_LIMIT -> limits.paymentStep
      CARD_WEEKLY_ONLINE_PAYMENT_LIMIT -> limits.onlinePaymentStep
      CARD_WEEKLY_POINT_OF_SALE_LIMIT -> limits.pointOfSaleStep
      CARD_DAILY_ATM_WITHDRAWAL_LIMIT -> limits.withdrawalStep
      CARD_WEEKLY_ATM_WITHDRAWAL_LIMIT -> limits.withdrawalStep
      else -> 1
    } } ?: 1
    return CardPropertyLimit(
      property = property,
      limit = limit,
      maxLimit = maxLimit,
      step = step
    )
  }


  /**
   * True when an edited entry differs from its loaded limit or that loaded limit is null;
   * properties with no entry count as unedited. Example: loaded spending 500 with entry 700 gives
   * true. Returns false before the card loads.
   */
  private fun isLimitEdited(): Boolean {
    val state = (uiStateFlow.value as? LimitUiState.Content)?.limitState ?: return false
    return formattedLimits.value.run {
      val initialProperties =
          listOf(state.spendingLimit, state.atmWithdrawalLimit, state.onlinePaymentLimit)
      initialProperties.any { property ->
        val formatted = this[property.property]?: return@any false
        val limit = property.limit ?: return@any true
        formatted.formattedLimit != limit
      } || run {
        val property = state.pointOfSaleLimit
        val formatted = this[property.property]?: return@run false
        val limit = property.limit ?: return@run true
        formatted.formattedLimit != limit
      }
    }
  }

  /**
   * Needs Confirmed, an edited limit, and no error on the first entry found in the order spending,
   * ATM withdrawal, online, point of sale; errors on later entries are not read. Example: spending
   * {700, showError=true} plus POS {300, false} gives false. Before loading, the inner value is
   * true, so the result is false.
   */
  internal fun isConfirmationRequired(): Boolean {
    return editStateFlow.value == EditState.Confirmed && isLimitEdited() &&
        ((uiStateFlow.value as? LimitUiState.Content)?.limitState?.run {
          (formattedLimits.value[spendingLimit.property]
              ?: formattedLimits.value[atmWithdrawalLimit.property]
              ?: formattedLimits.value[onlinePaymentLimit.property]
              ?: formattedLimits.value[pointOfSaleLimit.property])?.showError ?: false
        } ?: true) == false
  }

  sealed class LoadState {
    data object Initial : LoadState()

    data object Loading : LoadState()

    data object Error : LoadState()

    data object Done : LoadState()
  }

  /**
   * Only Confirmed can make combinedState true; hasUnsavedChanges is true in every state except
   * Initial.
   */
  sealed class EditState {
    data object Initial : EditState()

    data object FieldEdited : EditState()

    data object Confirmed : EditState()
  }

  /**
   * changeLimit, saveLimits, isLimitEdited and isConfirmationRequired read the card and its limits
   * only from Content.
   */
  sealed class LimitUiState {
    data object Loading : LimitUiState()

    data class Content(val limitState: CardLimits) : LimitUiState()

    data object Error : LimitUiState()
  }

  /**
   * Not a data class, so equality is by identity; each successful load therefore yields a Content
   * unequal to the previous one.
   */
  class CardLimits(
      val card: Card,
      val spendingLimit: CardPropertyLimit,
      val atmWithdrawalLimit: CardPropertyLimit,
      val onlinePaymentLimit: CardPropertyLimit,
      val pointOfSaleLimit: CardPropertyLimit
  )

  /**
   * limit and maxLimit are null when the card has no usageLimits metadata, and step is then 1.
   */
  data class CardPropertyLimit(
    val property: CardLayoutModel,
    val limit: Int?,
    val maxLimit: Int?,
    val step: Int
  )

  /**
   * The value the user set and whether its field shows an error; only showError affects
   * isConfirmationRequired beyond the value comparison.
   */
  data class FormattedLimit(val formattedLimit: Int, val showError: Boolean)
}

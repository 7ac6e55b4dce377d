/*
 * Loads the presenter's card and sets up the card-status view from the variant's kind, the
 * presenter's flags and the card's lifecycle state. When details are shown, the view is set from
 * kind and the flags and the function returns early. Otherwise the lifecycle state picks the
 * branch that sets body texts and options. After that the card is shown and, for a presenter that
 * is not inactive, error visibility and the switch are set. Other failures hide loading and are
 * logged.
 */
package app.cards2

import app.analytics2.Analytics
import app.card.CardRules
import app.payments.accounts.CardLifecycleState
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.common.coroutines.await
import app.card.display.lifecycleStateFor
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadCard(presenter: CardStatusPresenter) {
  try {
    val card = presenter.cardsService.getRepository(presenter.cardId).await()
    presenter.view.clearSelection()
    val appVariant = presenter.variant
    val featureFlags = presenter.features
    val showingDetails = presenter.showingDetails
    val isClosed = presenter.isClosed
    val kind = appVariant.kind()
    // Kind 3 gives 0. Otherwise a closed card shown with details gives the blocked extra-info
    // text, and anything else gives null; e.g. kind 1, closed, with details gives that text id.
    val errorMessageResId = if (kind == 3 || isClosed && showingDetails) {
      if (kind == 3) {
        0
      } else {
        R.string.Card_Household_CardBlocked_ExtraInfoText
      }
    } else {
      null
    }
    if (showingDetails) {
      presenter.view.setBadgeCount(errorMessageResId)
      // With details shown, the state comes from kind alone (3 gives BLOCKED, any other kind
      // CLOSED), not from the loaded card.
      val updatedState = if (kind == 3) CardLifecycleState.BLOCKED else CardLifecycleState.CLOSED
      val collectedString = if (updatedState == CardLifecycleState.BLOCKED) {
        CardStatusPresenter.bodyTextIdsFor(CardLifecycleState.BLOCKED, true, presenter.isEcom, true, isClosed)
      } else {
        CardStatusPresenter.bodyTextIdsFor(CardLifecycleState.CLOSED, !isClosed, false, isClosed, false)
      }
      presenter.view.showItems(collectedString)
      presenter.view.setContentVisible(kind == 2 && !isClosed)
      // Checked only for kind 3 with hard blocking off, the same rule applied at the end for a
      // presenter that is not inactive.
      val checked = if (kind != 3 || featureFlags.isEnabled(FeatureFlag.CARD_HARD_BLOCKING)) {
        false
      } else {
        true
      }
      presenter.view.setSwitchChecked(checked)
      presenter.view.showCard(card, if (kind == 3) CardLifecycleState.BLOCKED else CardLifecycleState.CLOSED)
      return
    }
    val lifecycleState = card.lifecycleStateFor(featureFlags)
    // An inactive presenter only updates the badge and body texts, and only for blocked, closed or
    // inactive states; other states just reach showCard.
    if (presenter.isInactive) {
      if (lifecycleState == CardLifecycleState.BLOCKED || lifecycleState == CardLifecycleState.CLOSED || lifecycleState == CardLifecycleState.INACTIVE || showingDetails) {
        presenter.view.setBadgeCount(errorMessageResId)
        presenter.view.showItems(CardStatusPresenter.collectBodyTextIds(presenter))
      }
    } else if (lifecycleState == CardLifecycleState.CLOSED) {
      val cardType = card.cardType
      // True for any kind but 2; kind 2 needs an open credit card.
      val hasTelephoneNumber = kind != 2 || !isClosed && cardType.isCredit
      val collectedString = CardStatusPresenter.bodyTextIdsFor(CardLifecycleState.CLOSED, true, hasTelephoneNumber, kind == 2 && isClosed, false)
      presenter.view.showItems(collectedString)
      presenter.view.setContentVisible(presenter.isBlocked && !isClosed)
    } else if (lifecycleState == CardLifecycleState.BLOCKED) {
      presenter.view.showItems(CardStatusPresenter.collectBodyTextIds(presenter))
      presenter.view.setOptionStates(CardRules.isServiceable(card), false, CardRules.isUsable(kind, card))
    } else if (lifecycleState == CardLifecycleState.INACTIVE_FORCED) {
      presenter.view.showItems(CardStatusPresenter.bodyTextIdsFor(CardLifecycleState.INACTIVE_FORCED, true, true, false, false))
    } else {
      presenter.view.setOptionStates(CardRules.isServiceable(card), lifecycleState == CardLifecycleState.ACTIVE, CardRules.isUsable(kind, card))
      presenter.view.setSubmitEnabled(CardRules.canHardBlock(featureFlags, card))
      // Needs close permission and the closing flag. Kind 2 then takes the status as is, kinds 0
      // and 3 also need the card id to pass the CardRules check, and other kinds get false.
      val hasPendingState = if (card.permissions.allowedToClose && featureFlags.isEnabled(FeatureFlag.CARD_CLOSING)) {
        // Holds when CardRules sees a pending state or the card's own lifecycle state is INACTIVE.
        val hasStatus = if (CardRules.isInPendingState(featureFlags, card)) true else card.lifecycleState == CardLifecycleState.INACTIVE
        when (kind) {
          2 -> hasStatus
          0, 3 -> CardRules.isTietoEvryCard(card.id) && hasStatus
          else -> false
        }
      } else {
        false
      }
      presenter.view.setStepState(
        if (CardRules.isNewCardAllowed(kind, card.id, card.orderStatus, true)) R.string.Card_Household_CardClosing_CloseBodyText else R.string.Card_Household_CardClosing_NonReorderable_CloseBodyText,
        hasPendingState
      )
      // Kind 2 is never editable, and kind 3 is editable only with hard blocking off; e.g. kind 3
      // with hard blocking on gives false. The listed product code also blocks editing.
      val saveButtonEnabled = (kind != 2 && (kind != 3 || !featureFlags.isEnabled(FeatureFlag.CARD_HARD_BLOCKING)))
        && "FI56100" != card.productCode
      presenter.view.setEditable(saveButtonEnabled)
    }
    presenter.view.showCard(card, lifecycleState)
    if (!presenter.isInactive) {
      // The error shows only when the variant level is 0.
      presenter.view.setErrorVisible(appVariant.level() == 0)
      val checked = kind == 3 && !featureFlags.isEnabled(FeatureFlag.CARD_HARD_BLOCKING)
      presenter.view.setSwitchChecked(checked)
    }
  } catch (e: CancellationException) {
    // Rethrown so that cancelling the scope ends the coroutine instead of being logged as a failed
    // load.
    throw e
  } catch (t: Throwable) {
    presenter.view.hideLoading()
    Analytics.tracker.logException(t, "cards_error", "failed to get card", null)
  }
}

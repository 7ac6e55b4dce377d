package app.cards2

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card2.Card
import app.ui6.ResourceStringProvider
import java.util.WeakHashMap

/*
 * The actions CardPermanentBlockFragment calls on its CardBlockPresenter. They work on the
 * presenter's public state (card, cardId, stringProvider, isPending, isTemporary, isActive) and
 * drive its CardFlowView as the presenter's handlers beside it do.
 */

/** Sets the provider the presenter builds its texts with. */
fun CardBlockPresenter.setStringProvider(provider: ResourceStringProvider, packageName: String) {
    stringProvider = provider
    packageNames[this] = packageName
}

/** The package names set with setStringProvider, kept per presenter (the presenter has no field for it). */
private val packageNames = WeakHashMap<CardBlockPresenter, String>()

/** The package the presenter looks its texts up by name in; null until setStringProvider is called. */
val CardBlockPresenter.packageName: String?
    get() = packageNames[this]

/**
 * Starts the screen for [cardId]: the closing flow is the pending one, the dispute flow the
 * temporary one. The card is then fetched; [CardUpdateConsumer] shows it and
 * [CardErrorConsumer] shows the error state.
 */
fun CardBlockPresenter.setFromExtras(cardId: String, isClosingFlow: Boolean, isDisputeFlow: Boolean) {
    this.cardId = cardId
    isPending = isClosingFlow
    isTemporary = isDisputeFlow
    view().setAutoLock(isClosingFlow)
    if (isDisputeFlow) {
        view().showCardInfo()
    }
    view().setLoading(true)
    disposables.add(cardsService.getRepository(cardId).l(CardUpdateConsumer<Card>(this), CardErrorConsumer(this)))
}

/** Express delivery chosen for the replacement card. */
fun CardBlockPresenter.onDeliveryExpressClick() {
    expressReorder = true
    view().setSelected(true)
}

/** Normal delivery chosen for the replacement card. */
fun CardBlockPresenter.onDeliveryNormalClick() {
    expressReorder = false
    view().setSelected(false)
}

/** The replacement card switch turned on: a new card is ordered and its address shown. */
fun CardBlockPresenter.onCardWillBeBlockedClick() {
    isActive = true
    view().setNewCardDeliveryAddressVisible(true)
}

/** The replacement card switch turned off: no new card, so no delivery address. */
fun CardBlockPresenter.onCardWillBeBlockedUndoClick() {
    isActive = false
    view().setNewCardDeliveryAddressVisible(false)
}

/** Swipe to block: the card is blocked, with a replacement when one is wanted. */
fun CardBlockPresenter.onConfirmClick() {
    val request = CardBlockPresenter.toStatusRequest(Card.CardStatus.BLOCKED)
    if (request != null) {
        blockCard(request, isActive)
    }
}

/** Swipe to close: the action names whether a replacement card goes with it. */
fun CardBlockPresenter.onCloseConfirmClick(action: String) {
    Analytics.trackInteraction(action, InteractionEvent.ComponentType.BUTTON, null)
    CloseCardHandler<Card>(this).accept(card)
}

/** The replacement fees link was tapped. */
fun CardBlockPresenter.onReplacementFeesClick() {
    Analytics.trackInteraction("call-block-open-replacement-fees", InteractionEvent.ComponentType.BUTTON, null)
}

/** The call button of the error state: the number is confirmed in a dialog first. */
fun CardBlockPresenter.onCallCustomerCenterClick() {
    val phoneNumber = phoneNumberText
    if (phoneNumber != null) {
        view().showCallCustomerCenterDialog(phoneNumber)
    }
}

/** The call was confirmed: the customer center number is called. */
fun CardBlockPresenter.onCallConfirm() {
    Analytics.trackInteraction("confirm-call-card-block-error", InteractionEvent.ComponentType.BUTTON, null)
    val phoneNumber = phoneNumberText
    if (phoneNumber != null) {
        view().setHint(phoneNumber)
    }
}

/** The card's features arrived: express delivery is offered only where it is allowed. */
fun CardBlockPresenter.onCardFeaturesReceived(cardFeatures: ArrayList<String?>) {
    view().setVisible(isExpressDeliveryAllowed)
}

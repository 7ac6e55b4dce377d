package app.ui.consumers

import app.actions4.PaymentDialogAction
import app.card.CardRules
import app.card.display.CardEligibility
import app.card2.Card
import app.mellenix.ui.MultiActionLambda
import card.settings.MicroWebAppsPresenter
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Consumer
import nb.features.cards.R as CardsResources
import products.view.ProductButtonItem

/**
 * Consumer whose index picks the behaviour and the required types of target and value; a mismatch
 * throws ClassCastException. Index 6: the card loaded for the card actions screen
 * (CardActionsFragment2) becomes its row of action buttons.
 */
class IndexedConsumer(
    private val index: Int,
    private val target: Any
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (index) {
            6 -> {
                val card = value as Card
                val presenter = target as MicroWebAppsPresenter
                val features = presenter.features
                val variant = presenter.marketConfig
                val buttons = ArrayList<ProductButtonItem>()
                // Card and PIN view, under the same rule as the PIN search group.
                if (card.permissions.viewPin && CardRules.isVisibleForAction(card, variant.variantKind(), features)) {
                    buttons.add(ProductButtonItem(
                        R.string.Cards_CardActions_ViewCard,
                        CardsResources.drawable.ic_view_pin,
                        { presenter.cardActions().openCardView(card.id) },
                        tag = "CARD_VIEW_BUTTON"))
                }
                // Paying back or transferring the card's credit.
                if (CardEligibility.canTransfer(features, card, variant)) {
                    buttons.add(ProductButtonItem(
                        R.string.Cards_CardActions_Payments,
                        CardsResources.drawable.pay_and_transfer,
                        PaymentDialogAction(1, presenter, card),
                        tag = "CARD_PAYMENTS_BUTTON"))
                }
                // Topping up the credit of a manageable credit card, as the search's card credit group.
                if (CardRules.isManageable(features, card) && !CardEligibility.isBlockedOrClosed(card)) {
                    buttons.add(ProductButtonItem(
                        R.string.Cards_CardActions_TopUp,
                        CardsResources.drawable.card_topup,
                        MultiActionLambda(2, presenter, card),
                        tag = "CARD_TOPUP_BUTTON"))
                }
                if (CardEligibility.isOnlineUsageAllowed(features, card, variant)) {
                    buttons.add(ProductButtonItem(
                        R.string.Cards_CardSettings_InternetUse,
                        CardsResources.drawable.online_usage,
                        { presenter.cardActions().showInternetUsage(card.id) },
                        tag = "CARD_ONLINE_USAGE_BUTTON"))
                }
                presenter.cardActions().setButtons(buttons)
            }
            else -> throw IllegalStateException("IndexedConsumer: no behaviour for index $index")
        }
    }
}

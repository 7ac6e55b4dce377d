/*
 * Loads one card and shows its internet usage setting on the view. refreshCard stores the id,
 * shows loading and subscribes to the repository for that card. On success it branches on whether
 * the product code is a credit code: credit cards read the limit object, and other cards read the
 * internetAllowed flag. Either branch copies the shown value into internetAllowed. A failure shows
 * the error state and is reported to analytics. InternetUsageErrorHandler calls refreshCard again
 * with the stored cardId, so a load must have run before that handler does.
 */
package app.cards2

import app.analytics2.Analytics
import app.card.display.CardProducts
import app.card2.Card
import app.crypto.ServiceLocator
import app.cards3.CardInternetUsageView
import mvp.BasePresenter
import faq.model.common.uitoolkit.R

class CardInternetUsagePresenter(
    val cardsService: ServiceLocator
) : BasePresenter<CardInternetUsageView>() {

    var cardId: String? = null
    /**
     * The last allowed value shown to the user; it stays false until a card with usage data
     * arrives.
     */
    var internetAllowed = false
    var card: Card? = null
    /**
     * InternetUsageErrorHandler sets this back to false after a failed update.
     */
    var updating = false

    fun refreshCard(cardId: String, refresh: Boolean) {
        this.cardId = cardId
        view.showLoading(false)
        cardsService.getRepository(cardId).l(
            I8.e_2<Card> { newCard ->
                card = newCard
                view.hideLoading()
                when {
                    // For credit products the limit's label is shown, and its allowed flag goes to
                    // the view together with whether the card status is ACTIVE.
                    CardProducts.isCreditCode(newCard.productCode) -> {
                        val limit = newCard.internetUsage?.limit
                        if (limit != null) {
                            view.showInternetLimit(limit.label)
                            view.showInternetUsage(
                                limit.allowed,
                                newCard.status == Card.CardStatus.ACTIVE
                            )
                            internetAllowed = limit.allowed
                        } else {
                            // A credit card without a limit shows the error state, and
                            // internetAllowed keeps its previous value.
                            view.showError()
                        }
                    }
                    else -> {
                        val internetUsage = newCard.internetUsage
                        if (internetUsage != null) {
                            // A missing internetAllowed counts as false, so a card with usage data
                            // but no flag shows as not allowed.
                            val allowced =
                                internetUsage.internetAllowed ?: false
                            view.showSecondaryText(R.string.Cards_CardSettings_InternetUseHelpText)
                            view.showInternetUsage(
                                allowced, newCard.status == Card.CardStatus.ACTIVE
                            )
                            internetAllowed = allowced
                        } else {
                            view.showError()
                        }
                    }
                }
            },
            I8.e_2<Throwable> { t ->
                view.showError()
                Analytics.tracker.trackEvent(
                    t,
                    "cards_online_usage_error",
                    "failed to get card",
                    null
                )
            }
        )
    }

}

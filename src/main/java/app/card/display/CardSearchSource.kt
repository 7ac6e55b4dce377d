package app.card.display

import app.card2.Card
import app.flow2.ChatNavigationOption
import app.common.features.FeatureFlags
import app.functions.ContextualProductNameProvider
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import nb.common.config.AppVariant
import app.card.CardRules
import search.SearchSource
import app.crypto.ServiceLocator
import app.ui6.ResourceStringProvider

class CardSearchSource(
    val features: FeatureFlags,
    val cardsService: ServiceLocator,
    val variant: AppVariant
) : SearchSource {
    /**
     * This must be set through setContextualProductNameProvider before any search maps cards.
     * createSearchItem reads it and throws if it was never set.
     */
    private lateinit var contextualProductNameProvider: ContextualProductNameProvider

    /**
     * The action title becomes only the option's parent title. The visible title is the card's
     * product name and the subtitle is its masked number.
     */
    internal fun createSearchItem(
        callType: CallType,
        card: Card,
        title: String
    ): ChatNavigationOption {
        // Each child navigates to its action for this card id and leaves the back stack in place.
        val arguments = NavigationParameters(callType, card.id, clearBackStack = false)

        // The product status is the personalization status for cards that have one, and the
        // lifecycle state for all other cards.
        return ChatNavigationOption(
            title = contextualProductNameProvider.productNameWithSuffix(card),
            iconResId = CardProducts.resolveCardType(card.productCode, card.productSubCode).thumbRes,
            tintIcon = false,
            navigationParameters = arguments,
            subtitle = card.maskedNumber(),
            productStatusString =
                if (CardRules.hasPersonalizationStatus(this@CardSearchSource.features, card)) {
                    card.personalizationStatus?.name
                } else {
                    card.lifecycleState?.name
                },
            parentTitle = title
        )
    }

    override fun searchCards(stringProvider: ResourceStringProvider): S8.w_2<List<ChatNavigationOption>> {
        val firstCards = cardsService.sessionStore.B()
        // Maps on the io scheduler and delivers the result on the main thread.
        val subscribed = Q8.i_2(firstCards, CardSearchMapper(this, stringProvider)).m().n(c9.a_2.b)
        return S8.w_2(subscribed, E8.b_2.a())
    }

    override fun setContextualProductNameProvider(
        contextualProductNameProvider: ContextualProductNameProvider
    ) {
        this.contextualProductNameProvider = contextualProductNameProvider
    }

    override fun searchCardPins(stringProvider: ResourceStringProvider): S8.w_2<List<ChatNavigationOption>> {
        // Only the cards that pass the same visibility rule that CardPinSearchMapper applies.
        val filteredCards =
            cardsService.sessionStore.k { card ->
                CardRules.isVisibleForAction(card, variant.variantKind(), features)
            }
                .B()

        val subscribed = Q8.i_2(filteredCards, CardPinSearchMapper(this, stringProvider)).m().n(c9.a_2.b)
        return S8.w_2(subscribed, E8.b_2.a())
    }
}

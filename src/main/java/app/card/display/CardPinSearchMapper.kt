/*
 * Builds the chat search entry for viewing a card PIN: one parent option whose children are
 * per-card items made by CardSearchSource.createSearchItem with CallType.CARD_PIN. Only cards that
 * CardRules.isVisibleForAction accepts for the source's variant kind and feature flags become
 * children. The parent is dropped when it has no children, so an empty or fully filtered card list
 * yields an empty list.
 */
package app.card.display

import app.card2.Card
import app.flow2.ChatNavigationOption
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import faq.model.common.uitoolkit.R
import nb.features.cards.R as CardsResources
import app.card.CardRules
import app.ui6.ResourceStringProvider

class CardPinSearchMapper(
    private val source: CardSearchSource,
    private val stringProvider: ResourceStringProvider
) : I8.g_2<List<Card>, F8.i_2<List<ChatNavigationOption>>> {
    override fun apply_2(products: List<Card>): F8.i_2<List<ChatNavigationOption>> {
        val cards: List<Card> = products
        val options: MutableList<ChatNavigationOption> = mutableListOf<ChatNavigationOption>()

        // The parent only groups its children, so it carries CallType.NONE and no card id; each
        // child holds its own call type and card id for navigation.
        val params = NavigationParameters(CallType.NONE, null)

        val pinCards =
            cards.filter { card ->
                CardRules.isVisibleForAction(card, source.variant.variantKind(), source.features)
            }

        // Each child's parentTitle is this same PIN title, and its visible title and subtitle come
        // from the card.
        options.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Card_Pin_Code),
                iconResId = CardsResources.drawable.ic_view_pin,
                navigationParameters = params,
                options =
                    pinCards.map { card ->
                        source.createSearchItem(
                            callType = CallType.CARD_PIN,
                            card = card,
                            title = stringProvider.getString(R.string.Search_Card_Pin_Code)
                        )
                    }
            )
        )

        // With three cards of which none is visible, the parent has no children and the result is
        // an empty list; with one visible card, the result holds one parent with one child.
        return F8.i_2.q(options.filter { option -> option.options.isNotEmpty() })
    }
}

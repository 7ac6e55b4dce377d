package search

import app.flow2.ChatNavigationOption
import app.functions.ContextualProductNameProvider
import app.ui6.ResourceStringProvider

/**
 * A source of search results for the app's search: it maps the user's products into
 * navigation options, named through the contextual product name provider it is given.
 */
interface SearchSource {
    /** The cards as search options, one per action a card offers. */
    fun searchCards(stringProvider: ResourceStringProvider): S8.w_2<List<ChatNavigationOption>>

    /** Must be set before either search maps a product. */
    fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider)

    /** The cards whose PIN can be shown, as search options. */
    fun searchCardPins(stringProvider: ResourceStringProvider): S8.w_2<List<ChatNavigationOption>>
}

package app.compose2

import org.koin.core.scope.Scope
import app.assistant.SearchDataSource
import app.cards4.CardViewModel
import app.crypto.ServiceLocator
import app.searchsuggest.SearchItemGrouper
import app.searchsuggest.SearchSuggestionProvider
import app.searchsuggest.SuggestionsLoader
import chat.UserIdProvider
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the definition selected by [kind] from the scope: kind 2 is the card activation
 * [CardViewModel] (registered as a factory in the cards module), kind 6 the search
 * [SuggestionsLoader] (registered as a factory in the search module). Any other kind falls through
 * to the search loader, the last branch.
 */
class DefinitionFactory(val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = when (kind) {
        2 -> CardViewModel(scope.get<ServiceLocator>(ServiceLocator::class, null, null))
        else -> {
            // The entrance id is the user's id, the same value the sibling SearchEntranceSuggestions
            // definition passes as its entrance id.
            val entranceId = scope.get<UserIdProvider>(UserIdProvider::class, null, null).getUserId()
            SuggestionsLoader(
                scope.get<SearchDataSource>(SearchDataSource::class, null, null),
                entranceId,
                scope.get<SearchItemGrouper>(SearchItemGrouper::class, null, null),
                scope.get<SearchSuggestionProvider>(SearchSuggestionProvider::class, null, null)
            )
        }
    }
}

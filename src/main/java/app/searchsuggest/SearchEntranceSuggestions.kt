/*
 * Builds the full suggestion list for one search entrance. It chooses which result types to
 * request, makes one remote search call, and hands the returned groups to separate builders for
 * the navigation and product store, FAQ and chat sections. A "more services" section is then
 * derived from options already built rather than from the remote groups. Sections are concatenated
 * in a fixed order: navigation and product store, then FAQ, chat and more services. All but the
 * first go through withTotalOption with their own title string.
 */
package app.searchsuggest

import analytics2.withTotalOption
import app.assistant.SearchDataSource
import app.assistant.SearchPredicate
import app.browser.ChatStatusHolder
import app.common.features.FeatureFlags
import app.flow2.BaseSearchOption
import app.flow2.ChatNavigationOption as NavigationOption
import app.feature.UserAuthorisationPermission
import app.altetec.AnalyticsTracker
import app.ui6.ResourceStringProvider
import app.coroutine.X_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import permissions.UserPermissionChecks
import search2.FaqItemOption
import search2.MenuGroup
import search2.SearchInput
import search2.SearchResult

/**
 * entranceId is sent with every remote search request, and the injected builders turn the returned
 * groups into options.
 */
class SearchEntranceSuggestions(
    private val entranceId: String,
    private val searchService: SearchDataSource,
    private val features: FeatureFlags,
    private val variant: AppVariant,
    private val userPermission: UserAuthorisationPermission,
    private val createFaqOptionsUseCase: SearchItemGrouper,
    private val createChatSuggestionsUseCase: SearchSuggestionProvider,
    private val createNavigationOptionsUseCase: SearchParametersHolder,
    private val createProductStoreOptionsUseCase: HomeStore,
    private val supportLauncher: AnalyticsTracker
) {
    /**
     * When customSearchTypes is non-null it replaces the computed type list entirely. The options
     * of oldSearchResult are passed only to the chat suggestion builder.
     */
    data class Parameters(
        val text: String,
        val stringProvider: ResourceStringProvider,
        val chatStatusHolder: ChatStatusHolder?,
        val oldSearchResult: SearchResult,
        val cachedNavigationOption: List<BaseSearchOption>,
        val customSearchTypes: List<String>?
    )

    /**
     * Builds the requested types in a fixed order, with listOfNotNull dropping the two optional
     * entries. For example, if chats cannot be written and the product store is hidden, the result
     * is ["faq-question", "navigation"].
     */
    private fun collectOptionTypes(parameters: Parameters): List<String> {
        /**
         * Chat suggestions are requested only when the tracker reports the holder's chats as
         * writable. The holder may be null and is passed to the tracker as is.
         */
        val chatSuggestion = if (supportLauncher.canWriteChats(parameters.chatStatusHolder)) {
            "chat-suggestion"
        } else {
            null
        }
        // The product store is hidden only when agreement selection in profile is enabled
        // and the user lacks the permission required for the variant type
        val productStore = when {
            // A variantCode of 1 matches first, so the product store is requested for it whatever
            // the permissions or feature flag say.
            variant.variantCode() == 1 -> "product-store"
            (variant.variantType() == 0 && !UserPermissionChecks(userPermission).isEnabled() ||
                variant.variantType() == 3 && !UserPermissionChecks(userPermission).isAvailable()) &&
                features.isEnabled(FeatureFlag.AGREEMENT_SELECTION_IN_PROFILE) -> null
            else -> "product-store"
        }
        return listOfNotNull(
            chatSuggestion,
            "faq-question",
            "navigation",
            productStore
        )
    }

    private suspend fun fetchSearchOptions(parameters: Parameters): List<MenuGroup> {
        // Any failure of the remote search other than cancellation yields an empty list, so the sections below are still
        // built, just without remote results.
        return try {
            // collectOptionTypes runs only when the caller supplied no custom type list.
            searchService.saveSearch(
                SearchInput(
                    parameters.text,
                    entranceId,
                    parameters.customSearchTypes ?: collectOptionTypes(parameters)
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of carrying on with an
            // empty result.
            throw e
        } catch (t: Throwable) {
            emptyList()
        }
    }

    suspend fun collectSuggestions(parameters: Parameters): List<BaseSearchOption> {
        val text = parameters.text
        val stringProvider = parameters.stringProvider
        val oldSearchResult = parameters.oldSearchResult
        // This is the only remote call; every builder below reuses the same list of groups.
        val options = fetchSearchOptions(parameters)
        val cachedNavigationOption = parameters.cachedNavigationOption
        val parameters2 = SearchParametersHolder.Parameters(
            options, cachedNavigationOption, SearchPredicate(text)
        )
        // The "navigation" groups become the app's own navigation options and the
        // "product-store" groups product or category options.
        val options2 = createNavigationOptionsUseCase(parameters2) +
            createProductStoreOptionsUseCase(options, parameters)
        // FAQ items are grouped from the same remote groups, matched against a predicate built
        // from the search text.
        val groupedItems = createFaqOptionsUseCase.groupSearchItems(
            SearchItemGrouper.Parameters(options, SearchPredicate(text))
        )
        val faqOptions = groupedItems.withTotalOption(R.string.Search_Questions_From_Our_Customers, stringProvider)
        // The chat builder also gets the options shown previously, taken from oldSearchResult.
        val chatSuggestionOptions = createChatSuggestionsUseCase.buildSuggestions(
            SearchSuggestionProvider.Parameters(
                options,
                parameters.chatStatusHolder,
                SearchPredicate(text),
                stringProvider,
                oldSearchResult.options
            )
        ).withTotalOption(
            R.string.Search_Ask_From_Chatbot_Nova,
            stringProvider
        )
        // The more-services section is built from options2, so it only sees navigation and product
        // store options, not FAQ or chat ones.
        return options2 +
                faqOptions +
                chatSuggestionOptions +
                fetchMoreServices(parameters, options2)
    }

    private suspend fun fetchMoreServices(
        parameters: Parameters,
        remoteSearchOptions: List<BaseSearchOption>
    ): List<BaseSearchOption> {
        // The filtering and copying run on the X_2.a dispatcher, and the caller suspends until
        // they finish.
        val subOptions = withContext(X_2.a) {
            var searchText = parameters.text
            // Navigation options reappear in this section as copies with raised priority. The
            // originals stay unchanged earlier in the list.
            val moreServicesOptions = remoteSearchOptions.filter {
                it is NavigationOption
            }.map {
                (it as NavigationOption).copyWithElevatedPriority()
            }
            // This predicate is built with its second flag set, unlike the predicates used for the
            // other sections.
            val predicate = SearchPredicate(searchText, true)
            // An agreement list matches if any item name matches, and a single agreement matches
            // by its title. A null name or title is tested as an empty string.
            val relatedItems = remoteSearchOptions.filterIsInstance<AgreementOption>().filter {
                when (it) {
                    is AgreementListOption -> it.items.any { item -> predicate.test(item.name.orEmpty()) }
                    is AgreementOption -> predicate.test(it.title.orEmpty())
                    else -> false
                }
            }.map {
                // Each matched agreement becomes a more-service item that keeps its title,
                // subtitle, resourceId9 and navigation parameters.
                MoreServiceItemOption(it.title, it.subtitle, it.resourceId9, it.navigationParameters)
            }
            moreServicesOptions + relatedItems
        }
        return subOptions.withTotalOption(R.string.Search_More_Services_From_Cydalia, parameters.stringProvider)
    }
}

package app.navigation5

import analytics2.SearchAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.altetec.AnalyticsTracker
import app.assistant.SearchConfig
import app.assistant.SearchDataSource
import app.browser.BrowserLauncher
import app.browser.ChatStatusHolder
import app.flow2.BaseSearchOption
import app.flow2.ProductSource
import app.functions.CardBlockCallback
import app.navigation4.NotificationHub
import app.search.DialogOption
import app.searchsuggest.SearchEntranceSuggestions
import app.searchsuggest.SearchResultProcessor
import app.searchsuggest.SuggestionsLoader
import app.toggles.FeatureToggleSource
import app.toggles.FeatureToggles
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import search2.SearchResult

/**
 * View model of the contextual help search: holds the query and the [SearchResult] the search
 * panel shows, runs a search for each meaningful query and carries the one-off navigation of a
 * picked option until the screen consumes it. The same class stands under the name [SignDialogs]
 * for the flow pieces of this package.
 */
class CardSettingsData(
    val userId: String?,
    val searchDataSource: SearchDataSource,
    val searchConfig: SearchConfig,
    val featureToggleSource: FeatureToggleSource?,
    val variant: AppVariant,
    val productSource: ProductSource,
    val featureToggles: FeatureToggles?,
    val browserLauncher: BrowserLauncher,
    val notificationHub: NotificationHub,
    val searchResultProcessor: SearchResultProcessor,
    val searchSuggestions: SearchEntranceSuggestions,
    val packageName: String,
    val searchAnalytics: SearchAnalytics,
    val analyticsTracker: AnalyticsTracker,
    val suggestionsLoader: SuggestionsLoader
) : ViewModel() {

    /** The search result shown; every update goes through compareAndSet or update on it. */
    val mutableSearchResult: MutableStateFlow<SearchResult> =
        MutableStateFlow(SearchResult("", emptyList(), null, false))

    val state: StateFlow<SearchResult> get() = mutableSearchResult

    val searchResultFlow: StateFlow<SearchResult> get() = mutableSearchResult

    val results: MutableStateFlow<SearchResult> get() = mutableSearchResult

    val searchState: MutableStateFlow<SearchResult> get() = mutableSearchResult

    /** Navigation pages and menu options that the query is matched against. */
    val pagesFlow: MutableStateFlow<List<BaseSearchOption>> = MutableStateFlow(emptyList())

    val optionsFlow: MutableStateFlow<List<BaseSearchOption>> = MutableStateFlow(emptyList())

    val settingsFlow: MutableStateFlow<List<BaseSearchOption>> = MutableStateFlow(emptyList())

    val signingItems: MutableStateFlow<List<Any?>> = MutableStateFlow(emptyList())

    val pendingItems: MutableStateFlow<List<Any?>> = MutableStateFlow(emptyList())

    /** The last error text to show; null when there is none. */
    val errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)

    private val query = MutableStateFlow("")

    lateinit var stringProvider: ResourceStringProvider

    /** The help context the screen was opened from (its CHIC_CONTEXT argument). */
    var chicContext: String = ""

    var isLoaded: Boolean = false

    var chatStatus: ChatStatusHolder? = null

    var selectedOrder: BaseSearchOption? = null

    private var cardBlockCallback: CardBlockCallback? = null

    private var searchJob: Job? = null

    val dataSource: SearchDataSource get() = searchDataSource

    val context: String get() = chicContext

    /** The screen name the browser launcher reports; the help context. */
    val screenName: String get() = chicContext

    fun setCardBlockCallback(callback: CardBlockCallback) {
        cardBlockCallback = callback
    }

    /**
     * Starts running searches for the query once; later calls while loaded do nothing. Each new
     * query cancels the search still running for the previous one.
     */
    fun init() {
        if (isLoaded && searchJob != null) return
        isLoaded = true
        searchJob = viewModelScope.launch {
            query.collectLatest { text ->
                if (text.isEmpty() || isKnownTerm(text) || text.length > 2) {
                    VariantLoadLambda(this@CardSettingsData)(text)
                }
            }
        }
    }

    fun onQueryChange(text: String) {
        query.value = text
    }

    /** A term is known when it is empty or names one of the navigation pages exactly. */
    fun isKnownTerm(term: String): Boolean {
        return term.isEmpty() || pagesFlow.value.any { it.title.equals(term, ignoreCase = true) }
    }

    /** Loads suggestions without the chat status. */
    suspend fun loadStandard(key: String) {
        load(key, null)
    }

    /** Loads suggestions together with the chat status known to this view model. */
    suspend fun loadForVariant(key: String) {
        load(key, chatStatus)
    }

    private suspend fun load(key: String, status: ChatStatusHolder?) {
        val old = mutableSearchResult.value
        val options = try {
            searchSuggestions.collectSuggestions(
                SearchEntranceSuggestions.Parameters(key, stringProvider, status, old, pagesFlow.value, null)
            )
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            errorMessage.value = e.message
            return
        }
        mutableSearchResult.update { it.copy(searchWord = key, options = options, shouldResetScrollPosition = true) }
    }

    /**
     * Reports the picked option with the list it was picked from, then hands its navigation to the
     * screen through the state.
     */
    fun onSearchOptionSelected(option: BaseSearchOption) {
        val current = mutableSearchResult.value
        selectedOrder = option
        viewModelScope.launch {
            searchResultProcessor.submitResults(
                SearchResultProcessor.Parameters(current.searchWord, current.options, option, current.options.indexOf(option))
            )
        }
        if (option is DialogOption) {
            mutableSearchResult.update { it.copy(navigation = option) }
        }
    }

    /** Drops the navigation the screen has handled, so it is not handled twice. */
    fun consumeEvent() {
        mutableSearchResult.update { it.copy(navigation = null) }
    }
}

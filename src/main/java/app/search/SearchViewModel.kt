package app.search

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.altetec.AnalyticsTracker
import app.analytics2.Analytics
import app.assistant.SearchDataSource
import app.browser.ChatStatusHolder
import app.flow2.BaseSearchOption
import app.flow2.CalvaFenOption
import app.flow2.ChatNavigationOption
import app.flow2.SearchOptionWithAction
import app.assistant.SearchPredicate
import app.flow2.ActionFactory
import app.flow2.ArgFactory
import app.flow2.LoaderFactory
import app.flow2.ObservableFactory
import app.flow2.PageFactory
import app.flow2.ScreenFactory
import app.flow2.StepFactory
import kotlinx.coroutines.rx3.await
import app.searchsuggest.SearchEntranceSuggestions
import app.searchsuggest.SearchResultProcessor
import app.ui.util.ContextHolder
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import search2.BookMeetingOption
import search2.BraveLixOption
import search2.ChatSuggestionOption
import search2.FaqItemOption
import search2.SearchOptionHeader
import search2.SearchResult
import search2.StartChatOption

/**
 * View model of the search screen: holds the query and the [SearchState] the screen shows. An
 * empty query lists the user's recent searches, any other query the suggestions of the search
 * service; a picked option is reported to the service and handed to the screen as a one-off
 * action in the state.
 */
class SearchViewModel(
    private val searchDataSource: SearchDataSource,
    private val searchSuggestions: SearchEntranceSuggestions,
    private val searchResultProcessor: SearchResultProcessor,
    private val supportLauncher: AnalyticsTracker,
    // The app's own navigation options that the search's "navigation" groups name: products, the profile menu,
    // legal, login and logout, corporate menus, advisors and quick actions.
    private val pageFactory: PageFactory?,
    private val loaderFactory: LoaderFactory,
    private val screenFactory: ScreenFactory,
    private val stepFactory: StepFactory,
    private val argFactory: ArgFactory,
    private val actionFactory: ActionFactory,
    private val observableFactory: ObservableFactory?
) : ViewModel() {

    /** The navigation options of the search for [text]; the sources that take a condition list those matching it. */
    private suspend fun navigationOptions(text: String): List<BaseSearchOption> {
        val searchPredicate = SearchPredicate(text)
        val predicate = I8.h_2<Any?> { it is BaseSearchOption && searchPredicate.test(it) }
        val sources: List<suspend () -> List<*>?> = listOf(
            { pageFactory?.create(stringProvider)?.await() as List<*>? },
            { loaderFactory.create(stringProvider).first() },
            { screenFactory.create(stringProvider).await() as List<*>? },
            { stepFactory.create(stringProvider).await() as List<*>? },
            { argFactory.create(predicate, stringProvider).await() as List<*>? },
            { actionFactory.create(predicate, stringProvider).await() as List<*>? },
            { observableFactory?.create(predicate, stringProvider)?.first() as List<*>? }
        )
        // A source that fails leaves only its own options out.
        val options = sources.flatMap { source ->
            try { source().orEmpty() } catch (e: Exception) { if (e is CancellationException) throw e; emptyList() }
        }.filterIsInstance<BaseSearchOption>()
        return options
    }

    private val mutableState = MutableStateFlow(SearchState())

    val state: StateFlow<SearchState> get() = mutableState

    /** True while the listed options are the recent searches. */
    val canShowRecentSearch = MutableStateFlow(false)

    /** The error text to show; the screen clears it once its snackbar is dismissed. */
    val errorMessageState = MutableStateFlow<String?>(null)

    val errorMessages: StateFlow<String?> get() = errorMessageState

    /** Flipped to make the search load again; see [refreshOnResume]. */
    val refreshTrigger = MutableStateFlow(false)

    /** Set when a picked option changes what the search finds, so it loads again on resume. */
    var refreshOnResume = false

    /** The search field takes the focus (and the keyboard opens) when the screen starts. */
    var focusOnStart = true

    /** The FAQ question whose category the user is asked to pick; null when none is pending. */
    var faqItemOption: FaqItemOption? = null

    /** The chat status the chat actions and the no-results view are given; null when not known. */
    var chatStatus: ChatStatusHolder? = null

    /** The running load; null when none runs. */
    var loadJob: Job? = null

    private var contextHolder: ContextHolder? = null

    private lateinit var stringProvider: ResourceStringProvider

    /** The query typed; empty before anything is typed. */
    val query: String
        get() = mutableState.value.query.orEmpty()

    init {
        viewModelScope.launch {
            refreshTrigger.drop(1).collect { load() }
        }
    }

    fun attachContext(contextHolder: ContextHolder) {
        this.contextHolder = contextHolder
    }

    fun setStringProvider(stringProvider: ResourceStringProvider) {
        this.stringProvider = stringProvider
    }

    /** Loads the options of the current query again; a load still running is cancelled first. */
    fun load() {
        loadJob?.cancel()
        val job = viewModelScope.launch { loadSearches() }
        loadJob = job
        job.invokeOnCompletion { if (loadJob === job) loadJob = null }
    }

    /** Runs a search for [text], or for the current query when [text] is null. */
    fun search(text: String?, customSearchTypes: List<String>?) {
        if (text != null) {
            mutableState.update { it.copy(query = text) }
        }
        loadJob?.cancel()
        val job = viewModelScope.launch { loadSearches(customSearchTypes) }
        loadJob = job
        job.invokeOnCompletion { if (loadJob === job) loadJob = null }
    }

    fun onQueryChanged(query: String) {
        if (query == mutableState.value.query) return
        mutableState.update { it.copy(query = query) }
        // Short queries find nothing meaningful, so the list stays as it is until the query is
        // empty again or has at least three characters.
        if (query.isEmpty() || query.length > 2) {
            load()
        }
    }

    /** Lists the recent searches for an empty query, else the suggestions for the query. */
    suspend fun loadSearches(customSearchTypes: List<String>? = null) {
        val text = mutableState.value.query.orEmpty()
        mutableState.update { it.copy(action = ShowProgress) }
        try {
            if (text.isEmpty()) {
                val recent = searchDataSource.loadRecent()
                    .flatMap { it.items }
                    .map { RecentSearchOption(it.itemName, it.itemId.toIntOrNull()) }
                canShowRecentSearch.value = recent.isNotEmpty()
                mutableState.update {
                    it.copy(options = recent, action = HideProgress, shouldResetScrollPosition = true)
                }
            } else {
                val options = searchSuggestions.collectSuggestions(
                    SearchEntranceSuggestions.Parameters(
                        text,
                        stringProvider,
                        chatStatus,
                        SearchResult(text, mutableState.value.options, null, false),
                        navigationOptions(text),
                        customSearchTypes
                    )
                )
                canShowRecentSearch.value = false
                mutableState.update {
                    it.copy(options = options, action = HideProgress, shouldResetScrollPosition = true)
                }
                if (options.isEmpty()) {
                    // The screen clears each action it has handled; the empty view waits for that,
                    // so the progress indicator is hidden first. With no screen collecting,
                    // nothing waits.
                    if (mutableState.subscriptionCount.value > 0) {
                        mutableState.first { it.action !== HideProgress }
                    }
                    selectContent(ShowNoSearchResults(supportLauncher.canWriteChats(chatStatus)))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            errorMessageState.value = e.message
            mutableState.update { it.copy(action = HideProgress) }
        }
    }

    /** Deletes the recent search with the given id and lists the remaining ones. */
    suspend fun deleteHistorySearchItem(id: Int) {
        try {
            searchDataSource.loadDetails(id)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            errorMessageState.value = e.message
            return
        }
        val remaining = mutableState.value.options.filterNot { it is RecentSearchOption && it.badge == id }
        canShowRecentSearch.value = remaining.isNotEmpty()
        mutableState.update { it.copy(options = remaining, shouldResetScrollPosition = false) }
    }

    /**
     * Reports the picked option with the list it was picked from, then hands what it leads to
     * over to the screen.
     */
    fun onOptionClicked(option: BaseSearchOption) {
        if (option is SearchOptionHeader) return
        if (option is RecentSearchOption) {
            search(option.title, null)
            return
        }
        val current = mutableState.value
        viewModelScope.launch {
            searchResultProcessor.submitResults(
                SearchResultProcessor.Parameters(
                    current.query.orEmpty(), current.options, option, current.options.indexOf(option)
                )
            )
        }
        val action: DialogOption? = when (option) {
            is ChatSuggestionOption -> ShowChatWithSuggestedQuestion(option.title, chatStatus)
            is StartChatOption -> ShowChat(option.viewId, false, chatStatus)
            is BookMeetingOption -> ShowBookMeeting(option.permissions, option.viewId)
            is BraveLixOption -> ShowBraveLixBottomSheet(option.agreements)
            is FaqItemOption -> faqAction(option)
            is SearchOptionWithAction -> {
                if (option.isRefreshRequired) refreshOnResume = true
                // The screen hands over its disposables, the G8.a_2 container the option's action takes.
                ShowOptionWithAction(
                    { activity, fragment, disposables, navigated ->
                        option.action(activity, fragment, disposables as G8.a_2, navigated)
                    },
                    option.trackingLabel
                )
            }
            is CalvaFenOption -> if (option.options.isNotEmpty()) {
                ShowSubOptionDialog(option.options)
            } else {
                ShowMwa(
                    option.mwaPath, option.showTitle, option.interactionId, option.viewId,
                    option.trackingValue, option.bundle, option.isFragment, option.showBottomTab,
                    option.isAvailableInDemoMode
                )
            }
            is ChatNavigationOption -> if (option.options.isNotEmpty()) {
                ShowSubOptionDialog(option.options)
            } else {
                PaymentNavigationAction(option.navigationParameters)
            }
            is DialogOption -> option
            else -> null
        }
        if (action != null) {
            selectContent(action)
        }
    }

    /**
     * A question with one category opens its answer; with several, the user first picks the
     * category (see [onFaqCategorySelected]).
     */
    private fun faqAction(option: FaqItemOption): DialogOption? {
        val categories = option.subcategories
        return when (categories.size) {
            0 -> null
            1 -> categories.first().let {
                ShowFaqContent(it.topCategoryId, it.subcategoryId, it.subcategoryTitle, option.title)
            }
            else -> {
                faqItemOption = option
                ShowFaqSubcategoriesSelectionDialog(ArrayList(categories.map { it.subcategoryTitle }))
            }
        }
    }

    /** The category picked for the pending FAQ question; its answer opens. */
    fun onFaqCategorySelected(result: Bundle) {
        val selected = result.getString("options_result_extra") ?: return
        val option = faqItemOption ?: return
        val category = option.subcategories.firstOrNull { it.subcategoryTitle == selected } ?: return
        removeOption(option)
        selectContent(ShowFaqContent(category.topCategoryId, category.subcategoryId, category.subcategoryTitle, option.title))
    }

    /** Drops the pending FAQ question once its category has been picked. */
    fun removeOption(option: BaseSearchOption) {
        if (faqItemOption === option) faqItemOption = null
    }

    /** Hands [action] to the screen through the state. */
    fun selectContent(action: DialogOption) {
        mutableState.update { it.copy(action = action, shouldResetScrollPosition = false) }
    }

    /** Shows the given result: its word as the query, its options and its navigation. */
    fun onResultSelected(result: SearchResult) {
        mutableState.update {
            it.copy(
                query = result.searchWord,
                options = result.options,
                action = result.navigation,
                shouldResetScrollPosition = result.shouldResetScrollPosition
            )
        }
    }

    fun onChatClicked() {
        selectContent(ShowChat(null, false, chatStatus))
    }

    /** The answer to the second-language prompt: yes starts the chat in the second language. */
    fun onSecondLanguageAnswer(action: ShowChatSecondLanguageNotification, result: Bundle) {
        val useSecondLanguage = result.getBoolean("dialog_ok", false)
        selectContent(ShowChat(action.trackingLabel, useSecondLanguage, chatStatus))
    }

    /**
     * Leaving the screen: the search typed is recorded by loading it once more when no load
     * runs, then the screen's activity closes.
     */
    fun onBackPressed() {
        Analytics.trackButtonClick("exit-help-search")
        if (!mutableState.value.query.isNullOrEmpty() && loadJob == null) {
            viewModelScope.launch { loadSearches() }
        }
        selectContent(ShowOptionWithAction({ activity, _, _, _ -> activity.finish() }, "exit-help-search"))
    }

    /** Drops the action the screen has handled, so it is not handled twice. */
    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }
}

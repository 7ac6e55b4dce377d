package jalnevik.validation;

import android.os.Bundle;
import java.lang.ref.Reference;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.actions.CallbackHandler;

import app.actions.SearchResultMapper;

import app.chat2.MessageCache;

import app.chat2.MessageRepository;

import app.chat2.MessageSearchApi;

import app.errors.ErrorConsumer;

import app.events.EventViewAction;

import app.failures.FailureConsumer;

import app.features.FeaturesConsumer;

import app.filters.ListItem;

import app.mvp.BaseView;

import app.mvp.ViewEventBus;

import app.presenteractions.ProgressViewAction;

import app.results.ResultConsumer;

import app.altetec.AnalyticsTracker;

import nb.features.messages.view.CommunicationFilterFragment;

import nb.features.messages.view.MessageListView;

public final class MessagesPresenter extends ViewEventBus<MessageListView> {
    public final Hq.e_2 bus;
    public final AnalyticsTracker analytics;
    /**
     * Starts empty, so the first non-empty query triggers a search and an empty one never does.
     */
    public String searchQuery = "";
    public final MessageSearchApi searchApi;
    public final boolean fromCache;
    public boolean hasMore;
    public boolean isLoading;
    public boolean reload;
    public final MessageRepository repository;
    public boolean filtered;
    public boolean reloadNeeded;
    public List<CommunicationFilterFragment.Filter> filters;
    public List<String> ids;
    public LocalDate fromDate;
    public LocalDate toDate;
    public List<ListItem> cachedItems;
    public boolean searching;
    public boolean firstOpen = false;
    /**
     * Set by the list screen before loadConversations: true fetches the list again (first open, or
     * back with changed message details), false shows the cached items.
     */
    public boolean reloadOnStart;
    /** Set by the list screen once it has asked for the list. */
    public boolean dataLoaded;
    /** Either one shows the create-message button. */
    public boolean createMessageEnabled;
    public boolean adviserMessageEnabled;
    /** Every topic the filter screen offers; null gives it an empty list. */
    public List<String> allTopics;
    /** The messaging permissions last loaded; a null result keeps the previous set. */
    public java.util.Set<?> permissions;
    /** Set when the new-message permission could not be fetched. */
    public boolean permissionDenied;
    public Map<CommunicationFilterFragment.Filter, Integer> refreshMessages = new LinkedHashMap<>();
    public Set<String> seenIds = new HashSet<>();

    public MessagesPresenter(MessageSearchApi searchApi, MessageRepository repository, Hq.e_2 bus, boolean fromCache, AnalyticsTracker analytics) {
        this.filters = new ArrayList<>();
        this.ids = new ArrayList<>();
        this.searchApi = searchApi;
        this.repository = repository;
        this.bus = bus;
        this.fromCache = fromCache;
        this.analytics = analytics;

        // Cached presenters skip the feature lookup. Otherwise the lookup runs only when messaging
        // is available (the support navigator says so), and firstOpen is set directly when not.
        if (!fromCache) {
            if (analytics.isMessagingAvailable()) {
                repository.getToggledOffFeatures().l(new FeaturesConsumer(6, this), new FailureConsumer(3, this));
            } else {
                firstOpen = true;
            }
        }

        // The cache is cleared on every construction, before this presenter is passed to bus.h.
        MessageCache.getInstance(bus).clearCache();
        bus.h(this);
    }

    @Override
    public final void destroy() {
        // Pairs with bus.h(this) in the constructor.
        bus.j(this);
    }

    @app.common.bus.Subscribe
    public void onMessageEvent(CacheEntry cacheEntry) {
        // Bus events are not handled here; they are posted as an EventViewAction.
        execute(new EventViewAction(1, this, cacheEntry));
    }

    public final void setSearchQuery(String query) {
        // Repeating the current query does nothing, so no duplicate progress action or search is
        // started.
        if (!searchQuery.equals(query)) {
            searchQuery = query;

            execute(new ProgressViewAction(3, this));
            // Set before the request starts; loadMessages clears it again.
            searching = true;
            // The current filters, ids and date range narrow the search; this presenter fills both
            // of the last two parameters.
            S8.w_2 search = searchApi.searchMessages(query, this.filters, this.ids, fromDate, toDate, this, this);
            new S8.n_2<>(search, new SearchResultMapper(5, this)).l(new ResultConsumer(7, this), new ErrorConsumer(2, this));
        }
    }

    public final void loadMessages() {
        searching = false;
        BaseView view = null;
        // A reload drops the cached items and asks for the latest messages with the current
        // filters, ids and dates.
        if (reload) {
            cachedItems = null;
            execute(new ProgressViewAction(3, this));
            filtered = false;
            S8.w_2 search = searchApi.searchLatest(this.filters, this.ids, fromDate, toDate, this, this);
            new S8.n_2<>(search, new CallbackHandler(1, this)).l(new ResultConsumer(7, this), new ErrorConsumer(2, this));
            return;
        }
        // With no reload and no cached items, nothing happens.
        List<ListItem> items = cachedItems;
        if (items != null) {
            // Filtered cached items are sent through the same result consumer as a fresh search.
            if (filtered) {
                F8.n_2.i(items).l(new ResultConsumer(7, this), new ErrorConsumer(2, this));
                return;
            }
            execute(new ProgressViewAction(3, this));
            // The view is held through a Reference and may already be gone; in that case the
            // cached items are not shown.
            Reference reference = this.viewReference;
            if (reference != null) {
                view = (BaseView) reference.get();
            }
            if (view != null) {
                ((MessageListView) view).showAttachments(this.cachedItems);
            }
        }
    }

    /** New messages can't be written when the new-message permission could not be fetched. */
    public final boolean getCreateMessageDisabled() {
        return permissionDenied;
    }

    /** Pull-to-refresh: fetches the list again, re-running the current search if there is one. */
    public final void onRefresh() {
        reload = true;
        if (searchQuery.isEmpty()) {
            loadMessages();
        } else {
            String query = searchQuery;
            searchQuery = "";
            search(query);
        }
    }

    /** The error view's retry button: the same as a refresh. */
    public final void onRetry() {
        onRefresh();
    }

    /** The search field's text. Clearing it goes back to the latest messages. */
    public final void onSearchQueryChanged(String query) {
        if (query.isEmpty()) {
            if (!searchQuery.isEmpty()) {
                searchQuery = "";
                reload = true;
                loadMessages();
            }
        } else {
            search(query);
        }
    }

    public final void search(String query) {
        setSearchQuery(query);
    }

    /** Shows the list: fetched again when reloadOnStart is set, else the cached items. */
    public final void loadConversations() {
        reload = reloadOnStart;
        loadMessages();
    }

    /** Opens the filter screen with every type (and its count) and topic, and the current choice. */
    public final void showFilters() {
        ArrayList<String> topics = new ArrayList<>(allTopics != null ? allTopics : new ArrayList<String>());
        Collections.sort(topics, String.CASE_INSENSITIVE_ORDER);
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_FILTER_SELECTED_TYPES", new ArrayList<CommunicationFilterFragment.Filter>(filters));
        args.putParcelableArrayList("EXTRA_FILTER_ALL_TYPES", new ArrayList<CommunicationFilterFragment.Filter>(refreshMessages.keySet()));
        args.putIntegerArrayList("EXTRA_FILTER_ALL_TYPES_ITEM_COUNT", new ArrayList<Integer>(refreshMessages.values()));
        args.putStringArrayList("EXTRA_FILTER_ALL_TOPICS", topics);
        args.putStringArrayList("EXTRA_FILTER_SELECTED_TOPICS", new ArrayList<String>(ids));
        args.putSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER", fromDate);
        args.putSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE", toDate);
        CommunicationFilterFragment filterFragment = new CommunicationFilterFragment();
        filterFragment.setArguments(args);
        MessageListView view = viewReference != null ? viewReference.get() : null;
        if (view != null) {
            view.showAttachment(filterFragment);
        }
    }

    /** The filter screen's result: takes its choice, shows it and fetches the list again. */
    public final void finalizeFilters(Bundle result) {
        ArrayList<CommunicationFilterFragment.Filter> selectedTypes = result.getParcelableArrayList("EXTRA_FILTER_SELECTED_TYPES");
        ArrayList<String> selectedTopics = result.getStringArrayList("EXTRA_FILTER_SELECTED_TOPICS");
        if (selectedTypes == null || selectedTopics == null) {
            throw new NullPointerException();
        }
        filters = selectedTypes;
        ids = selectedTopics;
        fromDate = (LocalDate) result.getSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER");
        toDate = (LocalDate) result.getSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE");
        MessageListView view = viewReference != null ? viewReference.get() : null;
        if (view != null) {
            view.showFilters(filters, ids, fromDate, toDate);
        }
        reload = true;
        loadMessages();
    }

    /** The new-message button: the view opens the topic list. */
    public final void onCreateNewMessageClick() {
        MessageListView view = viewReference != null ? viewReference.get() : null;
        if (view != null) {
            view.clearSearch();
        }
    }
}

package jalnevik.validation;

import java.lang.ref.Reference;
import java.time.LocalDate;
import java.util.ArrayList;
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

        // Cached presenters skip the feature lookup. Otherwise the lookup runs only when analytics
        // is enabled, and firstOpen is set directly when it is not.
        if (!fromCache) {
            if (analytics.isEnabled()) {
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
        post(new EventViewAction(1, this, cacheEntry));
    }

    public final void setSearchQuery(String query) {
        // Repeating the current query does nothing, so no duplicate progress action or search is
        // started.
        if (!searchQuery.equals(query)) {
            searchQuery = query;

            post(new ProgressViewAction(3, this));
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
            post(new ProgressViewAction(3, this));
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
            post(new ProgressViewAction(3, this));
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
}

/*
 * Answers MessageSearchApi calls from the MessagesService created by Retrofit and from
 * MessageCache. fetchPage asks threadsPath for 300 threads at a time and pairs each page with a
 * SearchAndMerge, which adds it to a shared list, publishes a filtered copy and requests the next
 * page. searchAll starts that chain at offset 0 next to an empty list and passes the items through
 * SummaryCollector, LatestFilter and ThreadOrderComparator. searchMessages filters
 * cache.conversations once conversationsReady is set; otherwise it filters an "all" searchAll kept
 * in cachedSearch. searchLatest starts a new "latest" searchAll on every call.
 */
package app.chat2;

import A1.o0_2;
import F8.q_2;
import O8.t_2;
import S8.A_2;
import S8.v_2;
import S8.w_2;
import S8.y_2;
import app.cache.CacheUpdater;
import app.callbacks.MultiCallback;
import app.common.features.ServiceType;
import app.filters.ListItem;
import app.mappers.MessageFormatter;
import app.mappers.Strings;
import app.messages2.Conversation;
import app.messages2.Message2;
import app.prebooking.Meeting;
import jalnevik.validation.MessagesPresenter;
import nb.common.config.AppVariant;
import nb.features.messages.view.CommunicationFilterFragment;
import services2.LocaleResolver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import retrofit2.Retrofit;

// Loads message threads and meetings page by page and filters them for search.
public final class ThreadRepository extends LocaleResolver implements MessageSearchApi {
    /**
     * Created on the first searchMessages call that finds the cache not ready, and reused while
     * non-null. The query, filters and presenter inside it are those of that first call, while
     * each call still applies its own query and filters through filterCached.
     */
    public S8.k cachedSearch;
    public final MessagesService api;
    public final String threadsPath;
    public final Hq.e_2 eventBus;
    /**
     * Matches only the ASCII space and U+00A0, so tabs and line breaks are kept; normalize removes
     * only the ASCII space.
     */
    public static final Pattern whitespace = Pattern.compile("[ \u00a0]");

    public ThreadRepository(Retrofit retrofitBuilder, AppVariant appVariant, Hq.e_2 eventBus) {
        super(appVariant);
        ServiceType serviceType = ServiceType.MESSAGES_V4;
        ServiceType.Companion.getClass();
        this.threadsPath = ServiceType.Companion.getBasePath(serviceType).concat("/customer/threads");
        this.api = retrofitBuilder.create(MessagesService.class);
        this.eventBus = eventBus;
    }

    @Override
    public final F8.f_2<Set<String>> getContactNames() {
        MessageCache cache = MessageCache.getInstance(this.eventBus);
        // Until SummaryCollector has filled the cache, P8.e_2.a is returned instead of the names.
        if (!cache.contactsReady) {
            return (F8.f_2) P8.e_2.a;
        }
        return F8.f_2.c(cache.contactNames);
    }

    @Override
    public final F8.f_2<Map<CommunicationFilterFragment.Filter, Integer>> getUnreadCounts() {
        MessageCache cache = MessageCache.getInstance(this.eventBus);
        if (!cache.countsReady) {
            return (F8.f_2) P8.e_2.a;
        }
        // The unmodifiable view stops callers from changing the cached counts but reflects later
        // refills.
        return F8.f_2.c(Collections.unmodifiableMap(cache.unreadCounts));
    }

    @Override
    public final w_2 searchMessages(String query, List types, List subjects, LocalDate fromDate, LocalDate toDate, MessagesPresenter messagesPresenter, MessagesPresenter otherPresenter) {
        ArrayList<String> normalizedSubjects = new ArrayList<>();
        // Subjects are normalized like topics so matchesFilters can compare them directly: "Home
        // Loan" becomes "homeloan".
        for (String next : (List<String>) subjects) {
            normalizedSubjects.add(normalize(next));
        }
        MessageCache cache = MessageCache.getInstance(this.eventBus);
        if (cache.conversationsReady) {
            A_2 filtered = new A_2<>(filterCached(query, F8.n_2.i(Collections.unmodifiableList(cache.conversations)), types, normalizedSubjects, fromDate, toDate), c9.a_2.b);
            return new w_2<>(filtered, E8.b_2.a());
        }
        if (this.cachedSearch == null) {
            v_2 search = searchAll("all", query, types, normalizedSubjects, fromDate, toDate, messagesPresenter);
            S8.a_2 cachedSource = new S8.a_2<>(search);
            CacheUpdater cacheUpdater = new CacheUpdater(this, cache);
            this.cachedSearch = new S8.k<>(new S8.n_2<>(cachedSource, cacheUpdater), new MultiCallback(7, this));
        }
        return new w_2<>(filterCached(query, this.cachedSearch, types, normalizedSubjects, fromDate, toDate), E8.b_2.a());
    }

    @Override
    public final w_2 searchLatest(List types, List subjects, LocalDate fromDate, LocalDate toDate, MessagesPresenter messagesPresenter, MessagesPresenter otherPresenter) {
        ArrayList<String> normalizedSubjects = new ArrayList<>();
        for (String next : (List<String>) subjects) {
            normalizedSubjects.add(normalize(next));
        }
        // With mode "latest", LatestFilter applies the filters inside searchAll, and the empty
        // query makes every QueryFilter in the page chain skip text matching.
        return new w_2<>(searchAll("latest", "", types, normalizedSubjects, fromDate, toDate, messagesPresenter), E8.b_2.a());
    }

    public static boolean matchesFilters(ListItem listItem, List types, ArrayList subjectFilter, LocalDate from, LocalDate to) {
        String strNormalize;
        LocalDate localDate;
        CommunicationFilterFragment.Filter filter;
        // With no filters at all, the item is accepted before its view type or fields are read, so
        // items that would otherwise throw or be rejected pass.
        if (types.size() == 0 && subjectFilter.size() == 0 && from == null && to == null) {
            return true;
        }
        int viewType = listItem.getViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                Meeting meeting = (Meeting) listItem.getItem();
                strNormalize = normalize(meeting.getTitle());
                localDate = meeting.getDateTime().toLocalDate();
                if (meeting.getLocationType() == Meeting.LocationType.ONLINE) {
                    filter = CommunicationFilterFragment.Filter.ONLINE_MEETINGS;
                } else if (meeting.getLocationType() == Meeting.LocationType.BRANCH) {
                    filter = CommunicationFilterFragment.Filter.BRANCH_MEETINGS;
                } else {
                    // Location types other than ONLINE, BRANCH and PHONE throw
                    // IllegalArgumentException, as do categories other than INFORMATION, ADVISOR
                    // and CHAT below.
                    if (meeting.getLocationType() != Meeting.LocationType.PHONE) {
                        throw new IllegalArgumentException("filtering: not supported meeting type");
                    }
                    filter = CommunicationFilterFragment.Filter.PHONE_CALLS;
                }
            } else {
                return false;
            }
        } else {
            Conversation conversation = (Conversation) listItem.getItem();
            strNormalize = normalize(conversation.getTopic());
            // A conversation's date is the send date of the last message in its list; an empty
            // message list makes get throw IndexOutOfBoundsException.
            localDate = ((Message2) conversation.getMessages().get(conversation.getMessages().size() - 1)).getSentAt().toLocalDate();
            if (conversation.getCategory() == Conversation.ConversationCategory.INFORMATION || conversation.getCategory() == Conversation.ConversationCategory.ADVISOR) {
                filter = CommunicationFilterFragment.Filter.MESSAGES;
            } else {
                if (conversation.getCategory() != Conversation.ConversationCategory.CHAT) {
                    throw new IllegalArgumentException("filtering: not supported conversation type");
                }
                filter = CommunicationFilterFragment.Filter.CHATS;
            }
        }
        if (!types.isEmpty() && !types.contains(filter)) {
            return false;
        }
        // A subject must equal the normalized title or topic exactly; a partial match fails.
        if (subjectFilter.isEmpty() || subjectFilter.contains(strNormalize)) {
            // Both bounds are inclusive and a null bound leaves that side open: an item on the to
            // day passes, and one a day later fails.
            return (from == null || !localDate.isBefore(from)) && (to == null || !localDate.isAfter(to));
        }
        return false;
    }

    // Loads threads offset..offset+299 and chains the loading of the following page.
    public final y_2 fetchPage(String rawQuery, String query, ArrayList results, int offset, List types, ArrayList subjects, LocalDate from, LocalDate to, MessagesPresenter listener) {
        // Inclusive range string: offset 0 gives "0-299", and offset 300 gives "300-599".
        String range = offset + "-" + (offset + 299);
        // rawQuery carries the mode from searchAll ("all" or "latest"), not the search text.
        F8.n_2 page = api.getMessagesInRange(threadsPath, rawQuery, range);
        Strings toItems = new Strings();
        page.getClass();
        F8.n_2 items = new Q8.i_2<>(page, toItems).r(new MessageFormatter()).B();
        SearchAndMerge searchAndMerge = new SearchAndMerge(this, results, query, types, subjects, from, to, listener, rawQuery, offset);
        S8.p_2 nextPage = new S8.p_2<>(items, searchAndMerge);
        CompletionHandler fallback = new CompletionHandler(results);
        return new y_2<>(nextPage, fallback, null);
    }

    public final v_2 searchAll(String mode, String query, List types, ArrayList subjects, LocalDate from, LocalDate to, MessagesPresenter listener) {
        MessageCache cache = MessageCache.getInstance(this.eventBus);
        // These are fresh maps for each call, so the counts and names written to the cache come
        // only from this search.
        LinkedHashMap counts = new LinkedHashMap();
        HashMap contactNames = new HashMap();
        // The page chain starts at offset 0 with a new results list; the second source is an empty
        // list.
        F8.d_2 sources = F8.d_2.d(new q_2[]{fetchPage(mode, query, new ArrayList(), 0, types, subjects, from, to, listener), F8.n_2.i(new ArrayList())});
        K8.a_2.l_2 identity = K8.a_2.a;
        sources.getClass();
        o0_2.j(Integer.MAX_VALUE, "maxConcurrency");
        O8.j_2 merged = new O8.j_2<>(sources);
        // SummaryCollector is wired before LatestFilter, so cached counts and contact names cover
        // every loaded item, not just those the filters keep.
        SummaryCollector collector = new SummaryCollector(this, counts, contactNames, cache);
        int bufferSize = F8.d_2.a;
        o0_2.j(bufferSize, "bufferSize");
        O8.k collected = new O8.k<>(merged, collector, bufferSize);
        LatestFilter latestFilter = new LatestFilter(this, mode, from, to, subjects, types);
        O8.i_2 filtered = new O8.i_2<>(collected, latestFilter);
        ThreadOrderComparator comparator = new ThreadOrderComparator();
        io.reactivex.rxjava3.core.Flowable collectedList = new t_2<>(filtered).toFlowable();
        K8.a_2.n_2 sortFunction = new K8.a_2.n_2<>(comparator);
        O8.p_2 sortedLists = new O8.p_2<>(collectedList, sortFunction);
        o0_2.j(bufferSize, "bufferSize");
        O8.k flattened = new O8.k<>(sortedLists, identity, bufferSize);
        // ThreadServices, whose apply_2 copies a list into a new ArrayList, is the last step
        // attached.
        return new v_2<>(new t_2<>(flattened), new ThreadServices());
    }

    public static String normalize(String str) {
        // Lowercases with the default locale and removes ASCII spaces; a null str throws
        // NullPointerException.
        return str.toLowerCase(Locale.getDefault()).replace(" ", "");
    }

    public final F8.n_2 filterCached(String query, F8.n_2 source, List types, ArrayList subjects, LocalDate localDate, LocalDate toDate) {
        // Spaces and U+00A0 go first, then the text is lowercased, then trim removes any other
        // leading or trailing whitespace: " Car Loan " becomes "carloan".
        String normalizedQuery = whitespace.matcher(query).replaceAll("").toLowerCase(Locale.getDefault()).trim();
        Strings toItems = new Strings();
        source.getClass();
        return new Q8.i_2<>(source, toItems).k(new QueryFilter(this, normalizedQuery, localDate, toDate, subjects, types)).B();
    }
}

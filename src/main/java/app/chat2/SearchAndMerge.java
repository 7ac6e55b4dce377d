/*
 * Runs once per loaded page of threads. The page is appended to the results list shared by every
 * page of one search. A copy of the whole list so far is filtered with the search query and
 * filters and handed to the listener through CallbackAdapter. The returned value is the request
 * for the next 300 threads, so pages chain one after another.
 */
package app.chat2;

import S8.u_2;
import S8.w_2;
import app.ui.CallbackAdapter;
import jalnevik.validation.MessagesPresenter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

// Adds a loaded page to the results, publishes the filtered results and requests the next page.
public final class SearchAndMerge implements I8.g_2 {
    public final ThreadRepository repository;
    public final ArrayList results;
    public final String query;
    public final List types;
    public final ArrayList subjects;
    public final LocalDate from;
    public final LocalDate to;
    public final MessagesPresenter listener;
    /**
     * Holds the mode string that searchAll passes to fetchPage ("all" or "latest"), which is sent
     * on to api.getMessagesInRange.
     */
    public final String rawQuery;
    public final int offset;

    public SearchAndMerge(ThreadRepository repository, ArrayList results, String query, List types, ArrayList subjects, LocalDate fromDate, LocalDate toDate, MessagesPresenter listener, String rawQuery, int offset) {
        this.repository = repository;
        this.results = results;
        this.query = query;
        this.types = types;
        this.subjects = subjects;
        this.from = fromDate;
        this.to = toDate;
        this.listener = listener;
        this.rawQuery = rawQuery;
        this.offset = offset;
    }

    @Override
    public final Object apply_2(Object obj) {
        List result = (List) obj;
        ThreadRepository repository = this.repository;
        repository.getClass();
        ArrayList loaded = this.results;
        loaded.addAll(result);
        // The copy keeps later pages, appended to the same list, out of the snapshot being
        // filtered.
        F8.n_2 snapshot = F8.n_2.i(new ArrayList(loaded));
        ArrayList subjects = this.subjects;
        String query = this.query;
        List types = this.types;
        LocalDate fromDate = this.from;
        LocalDate toDate = this.to;
        F8.n_2 filtered = repository.filterCached(query, snapshot, types, subjects, fromDate, toDate);
        F8.m_2 mainScheduler = E8.b_2.a();
        MessagesPresenter messagesPresenter = this.listener;
        new w_2<>(filtered, mainScheduler).l(new CallbackAdapter(5, messagesPresenter), K8.a_2.e);
        // Example: after offset 0 the next request covers 300-599.
        return repository.fetchPage(this.rawQuery, query, loaded, this.offset + 300, types, subjects, fromDate, toDate, messagesPresenter);
    }
}

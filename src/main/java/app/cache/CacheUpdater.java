package app.cache;

import app.chat2.MessageCache;
import app.chat2.ThreadRepository;

import java.util.List;

/**
 * Stores the items of a finished full thread search in the message cache, so later searches filter
 * them without a request. As SummaryCollector does for counts and contact names, the list is
 * replaced, not merged: it is cleared with its flag false, refilled, then flagged ready.
 */
public final class CacheUpdater implements I8.e_2 {
    public final ThreadRepository repository;
    public final MessageCache cache;

    public CacheUpdater(ThreadRepository repository, MessageCache cache) {
        this.repository = repository;
        this.cache = cache;
    }

    @Override
    public final void accept(Object result) {
        List items = (List) result;
        MessageCache messageCache = this.cache;
        messageCache.conversations.clear();
        messageCache.conversationsReady = false;
        messageCache.conversations.addAll(items);
        messageCache.conversationsReady = true;
    }
}

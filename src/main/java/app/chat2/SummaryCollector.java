/*
 * Takes one list of loaded items, counts them per filter and collects their topics, then replaces
 * the cache's contact names and counts with the result and returns the list unchanged. The two
 * maps come from searchAll and are not cleared here, so a second call on the same collector adds
 * to the earlier totals.
 */
package app.chat2;

import app.filters.ConversationListItem;
import app.filters.ListItem;
import app.filters.LoadingListItem;
import app.messages2.Conversation;
import app.ui.util.StringUtils;
import nb.features.messages.view.CommunicationFilterFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

// Counts the loaded threads per filter and stores them with the contact names in the cache.
public final class SummaryCollector implements I8.g_2 {
    public final LinkedHashMap counts;
    public final HashMap contactNames;
    public final ThreadRepository repository;
    public final MessageCache cache;

    public SummaryCollector(ThreadRepository repository, LinkedHashMap counts, HashMap contactNames, MessageCache cache) {
        this.repository = repository;
        this.counts = counts;
        this.contactNames = contactNames;
        this.cache = cache;
    }

    @Override
    public final Object apply_2(Object list) {
        List items = (List) list;
        this.repository.getClass();
        Iterator it = items.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            LinkedHashMap linkedHashMap = this.counts;
            HashMap hashMap = this.contactNames;
            if (!hasNext) {
                MessageCache messageCache = this.cache;
                // Each ready flag is false while its collection is being refilled and is set true
                // only after the new content is in.
                messageCache.contactNames.clear();
                messageCache.contactsReady = false;
                messageCache.contactNames.addAll(hashMap.values());
                messageCache.contactsReady = true;
                LinkedHashMap cachedCounts = messageCache.unreadCounts;
                cachedCounts.clear();
                messageCache.countsReady = false;
                cachedCounts.putAll(linkedHashMap);
                messageCache.countsReady = true;
                return items;
            }
            ListItem listItem = (ListItem) it.next();
            // Only ConversationListItem items are counted; any other item ends the method with an
            // exception and nothing reaches the cache.
            if (!(listItem instanceof ConversationListItem)) {
                ((LoadingListItem) listItem).getClass();
                throw null;
            }
            ConversationListItem conversationListItem = (ConversationListItem) listItem;
            String topic = conversationListItem.conversation.getTopic();
            // CHAT counts as CHATS and every other category as MESSAGES; unlike matchesFilters, no
            // category is rejected.
            CommunicationFilterFragment.Filter filter = conversationListItem.conversation.getCategory().equals(Conversation.ConversationCategory.CHAT) ? CommunicationFilterFragment.Filter.CHATS : CommunicationFilterFragment.Filter.MESSAGES;
            // Example: two CHAT threads and one ADVISOR thread give CHATS 2 and MESSAGES 1.
            linkedHashMap.put(filter, Integer.valueOf(linkedHashMap.containsKey(filter) ? ((Integer) linkedHashMap.get(filter)).intValue() + 1 : 1));
            if (!StringUtils.isNullOrEmpty(topic)) {
                // Keyed by normalized topic, so "My Advisor" and "my advisor" share one entry
                // holding the later spelling.
                hashMap.put(ThreadRepository.normalize(topic), topic);
            }
        }
    }
}

/*
 * Holds one process-wide cache reached through getInstance: the loaded conversation list, contact
 * names and per-filter counts, each with a ready flag that ThreadRepository checks before reading.
 * SummaryCollector fills names and counts. An agreement switch empties only the conversation list;
 * logout also drops the instance, so the next getInstance builds a new one.
 */
package app.chat2;

import app.events.AgreementSwitchedEvent;
import app.events.LogoutEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

// Shared cache of loaded threads, contact names and per-filter counts; dropped on logout.
public final class MessageCache {
    public boolean contactsReady = false;
    public boolean countsReady = false;
    public final ArrayList conversations = new ArrayList();
    public static MessageCache instance;
    public boolean conversationsReady = false;
    public final HashSet contactNames = new HashSet();
    /**
     * Filled by SummaryCollector with a count of every loaded conversation per filter, not only
     * unread ones.
     */
    public final LinkedHashMap unreadCounts = new LinkedHashMap();
    public final Hq.e_2 eventBus;

    /**
     * Leaves contactNames, unreadCounts and their ready flags as they are.
     */
    public final void clearCache() {
        conversations.clear();
        conversationsReady = false;
    }

    public MessageCache(Hq.e_2 eventBus) {
        this.eventBus = eventBus;
        eventBus.h(this);
    }

    public static MessageCache getInstance(Hq.e_2 eventBus) {
        if (instance == null) {
            instance = new MessageCache(eventBus);
        }
        return instance;
    }

    @app.common.bus.Subscribe
    public void onCacheReset(AgreementSwitchedEvent e) {
        if (instance != null) {
            instance.clearCache();
        }
    }

    @app.common.bus.Subscribe
    public void onLogout(LogoutEvent e) {
        if (instance != null) {
            instance.clearCache();
            instance = null;
        }
        eventBus.j(this);
    }
}

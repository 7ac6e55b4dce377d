/*
 * Runnable that passes the owner's error field to each DataProcessor in the list, in list order.
 * Every element must be a DataProcessor, or the cast throws partway through the loop.
 */
package app.notify;

import java.util.Iterator;
import java.util.List;

import observers.DataProcessor;

public final class ListenerNotifier implements Runnable {
    public final List listeners;
    public final ErrorNotifier owner;

    public ListenerNotifier(List listeners, ErrorNotifier owner) {
        this.listeners = listeners;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Iterator list = listeners.iterator();
        ErrorNotifier notifier = owner;

        while (list.hasNext()) {
            ((DataProcessor) list.next()).process(notifier.error);
        }

    }
}

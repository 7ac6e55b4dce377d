/*
 * Combines IndexedQueue with a Reactive Streams Subscription and declares nothing further.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface SizedIndexedQueue<T> extends IndexedQueue<T>, Subscription {
}

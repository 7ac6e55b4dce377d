package app.queue;

import app.streams.StreamControl;

/**
 * Indexed queue that also carries stream control; it adds no members.
 */
public interface SizedIndexedQueue<T> extends IndexedQueue<T>, StreamControl {
}

/*
 * Minimal queue contract of offer, poll, isEmpty and clear; poll may throw any Throwable.
 */
package app.queue;

public interface ElementQueue<T> {
    void clear();

    T poll() throws Throwable;

    boolean isEmpty();

    boolean offer(T element);
}

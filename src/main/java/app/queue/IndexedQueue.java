/*
 * Extends ElementQueue with wrapIndex, which maps one int index to another.
 */
package app.queue;

public interface IndexedQueue<T> extends ElementQueue<T> {
    int wrapIndex(int index);
}

/*
 * Combines IndexedQueue with Disposable and declares no members of its own.
 */
package app.queue;

import app.disposable.Disposable;

public interface SizedQueueView<T> extends IndexedQueue<T>, Disposable {
}

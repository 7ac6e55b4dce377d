/*
 * Adds a boolean matches test for a single element to an ElementObserver.
 */
package app.queue;

import app.reactive.ElementObserver;

public interface ElementFilter<T> extends ElementObserver<T> {
    boolean matches(T element);
}

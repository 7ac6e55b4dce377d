/*
 * Holds at most one pending completer, paired with the value it waits to deliver.
 */
package app.camera.preview;

import app.pair.ValuePair;

public final class MutableStateHolder<T> {
    public ValuePair<androidx.concurrent.futures.b_2.a_2<Void>, T> pending;
}

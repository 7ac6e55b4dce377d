/*
 * Single-method lookup that returns a MaybeObserveOn-typed factory for a name.
 */
package app.crypto;

import app.rx.operators2.MaybeObserveOn;

public interface AlgorithmProvider {
    MaybeObserveOn lookupFactory(String name);
}

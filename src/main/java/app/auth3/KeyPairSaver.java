/*
 * Takes a value that must be a KeyPair, saves the session store's current variant through its
 * storage, and only then hands the key to the callback's b.
 */
package app.auth3;

import java.security.KeyPair;

//@formatter:off
public final class KeyPairSaver<T> implements I8.e_2 {
    public final AuthMethodManager.AuthContextParams sessionStore;
    public final S8.b_2.a_2 callback;

    public KeyPairSaver(final AuthMethodManager.AuthContextParams authContextParams, final S8.b_2.a_2 emitter) {
        this.sessionStore = authContextParams;
        this.callback = emitter;
    }

    public final void accept(final Object value) {
        // A value that is not a KeyPair fails this cast with ClassCastException, so nothing is
        // saved.
        final KeyPair key = (KeyPair) value;
        this.sessionStore.storage.save(this.sessionStore.getVariant());
        this.callback.b(key);
    }
}

package api2;

import app.rx.operators2.MaybeObserveOn;

public interface SessionRepository {
    MaybeObserveOn load(String str, String str2);

    MaybeObserveOn reset();

    /**
     * Takes the same two strings as load, plus a boolean.
     */
    MaybeObserveOn loadWithCache(String str, String str2, boolean z);
}

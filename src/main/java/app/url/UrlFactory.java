/*
 * Contract with one method that takes a session key string and returns a MaybeObserveOn.
 */
package app.url;

import app.rx.operators2.MaybeObserveOn;

public interface UrlFactory {
    MaybeObserveOn createUrl(String sharedPrefsSessionKey);
}

package app.providers;

import io.reactivex.rxjava3.core.Observable;

/**
 * Gives callers an Observable carrying the provider's element type T.
 */
public interface SettingsProvider2<T> {
    Observable<T> getSettings();
}

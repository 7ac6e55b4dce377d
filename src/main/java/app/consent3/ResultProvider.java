package app.consent3;

import app.rx.observable.ExecutingObservable;

/**
 * Supplies results as observables, keyed by one or two strings.
 */
public interface ResultProvider {
    ExecutingObservable provideResult(String str);

    ExecutingObservable provideResultPair(String str, String str2);
}

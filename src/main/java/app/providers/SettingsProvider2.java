package app.providers;

import observables.BeneficiariesObservable;

/**
 * Gives callers a BeneficiariesObservable carrying the provider's element type T.
 */
public interface SettingsProvider2<T> {
    BeneficiariesObservable<T> getSettings();
}

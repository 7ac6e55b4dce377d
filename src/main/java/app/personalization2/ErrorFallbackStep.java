/*
 * Ignores its input and returns the stored source transformed by j with a CallbackDispatcher. That
 * dispatcher carries the display groups and the settings cache. The repository returns it as the
 * second part of the z_2 from updateSettings.
 */
package app.personalization2;

import F8.n_2;

import app.personalization.ProductDisplayGroups;

import app.transactions3.CallbackDispatcher;

public final class ErrorFallbackStep implements I8.g_2 {
    public final n_2 source;
    public final ProductDisplayGroups fallbackInput;
    public final PersonalizationSettingsCache cache;

    public ErrorFallbackStep(n_2 single, ProductDisplayGroups productDisplayGroups, PersonalizationSettingsCache personalizationSettingsCache) {
        this.source = single;
        this.fallbackInput = productDisplayGroups;
        this.cache = personalizationSettingsCache;
    }

    @Override
    public final Object apply_2(Object obj) {

        // obj is unused, so the result depends only on constructor state.
        ProductDisplayGroups input = this.fallbackInput;
        PersonalizationSettingsCache localCache = cache;

        CallbackDispatcher dispatcher = new CallbackDispatcher(4, input, localCache);
        return source.j(dispatcher);
    }
}

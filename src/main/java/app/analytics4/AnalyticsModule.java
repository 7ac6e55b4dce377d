/*
 * Returns an analytics host chosen by the app variant's country index. The variant is looked up in
 * the Koin scope on every call. The same string serves as both the plain URL and the base URL, so
 * the two interface views always agree. The module field is built once, when the class loads, by
 * handing a kind-0 ModuleConfigurer to createModule.
 */
package app.analytics4;

import org.koin.core.scope.Scope;

import app.common.features.BaseUrlProvider;
import app.common.features.UrlProvider;
import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

import nb.common.config.AppVariant;

import kotlin.jvm.internal.Reflection;

public final class AnalyticsModule {
    public static final FactoryRegistry module = ComposeUtilsKt.createModule(new ModuleConfigurer(0));

    public static final class AnalyticsUrlProvider implements UrlProvider, BaseUrlProvider {
        public final Scope scope;

        public AnalyticsUrlProvider(Scope scope) {
            this.scope = scope;
        }

        @Override // app.common.features.UrlProvider
        public final String getUrl() {
            // The variant is fetched fresh on each call rather than held in a field, so each call
            // uses whatever AppVariant the scope currently resolves.
            AppVariant appVariant = (AppVariant) this.scope.get(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
            int countryIndex = appVariant.getCountryIndex();
            // Index 0 gives the dk host, 1 the fi host, 2 the no host and 3 the se host. Any other
            // index, for example 4, throws IllegalArgumentException carrying the variant's country
            // name.
            if (countryIndex != 0) {
                if (countryIndex != 1) {
                    if (countryIndex != 2) {
                        if (countryIndex == 3) {
                            return "https://analytics-se.bank.example";
                        }
                        throw new IllegalArgumentException("unknown country: ".concat(appVariant.countryName()));
                    }
                    return "https://analytics-no.bank.example";
                }
                return "https://analytics-fi.bank.example";
            }
            return "https://analytics-dk.bank.example";
        }

        /** The same URL as the base URL of the consent API's Retrofit instance. */
        @Override // app.common.features.BaseUrlProvider
        public final String baseUrl() {
            // Delegating to getUrl keeps one mapping, so the Retrofit base URL and the analytics
            // URL cannot drift apart.
            return getUrl();
        }
    }
}

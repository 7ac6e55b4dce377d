/*
 * Creates a RatePromptManager inside a Koin scope definition. It wraps the scope in Ar.b_2 and
 * passes the constructor five values taken from that wrapper by Kotlin class key, in the order
 * bus, feature flags, shared preferences, item store and app variant.
 */
package app.config3;

import app.common.bus.RxBus;
import app.common.features.FeatureFlags;
import app.dispatch4.InsetsErrorHandler;
import app.remoteconfig.ItemStore;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

public final class StoreFactory implements Function2 {

    @Override
    public final Object invoke(Object $this$single, Object it) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) $this$single);
        // Only the RxBus key comes from classOf, which is also given the receiver and argument
        // with their names.
        return new RatePromptManager((RxBus) scope.b(InsetsErrorHandler.classOf(scope, "$this$single", it, "it", RxBus.class), null, null), (FeatureFlags) scope.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (SharedPreferences) scope.b(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (ItemStore) scope.b(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null), (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null));
    }
}

package app.di.modules2;

import app.account.CacheInvalidator;
import app.common.bus.RxBus;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;

/**
 * Builds the account CacheInvalidator (registered as a singleton by AppInitLambda 6) with the
 * RxBus resolved from the receiver scope.
 */
public final class CacheInvalidatorSingleton implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new CacheInvalidator((RxBus) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$single", parameters, "it", RxBus.class), null, null));
    }
}

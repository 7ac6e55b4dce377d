/*
 * Holds a Koin module created from AppModuleDefinition with kind 6. Also holds a factory that
 * builds a PaymentsStore from the RxBus resolved in the given scope.
 */
package app.inject;

import app.common.bus.RxBus;
import app.dispatch4.InsetsErrorHandler;
import app.modules.AppModuleDefinition;
import app.payment.cache.PaymentsStore;

import kotlin.jvm.functions.Function2;

public final class DataModule {
    public static final org.koin.core.module.Module provider = app.compose.util.ComposeUtilsKt.createModule(
        new AppModuleDefinition(6)
    ).toModule();

    public static final class ServiceFactory implements Function2 {
        @Override
        public final Object invoke(Object scope, Object definition) {
            Ar.b_2 s = new Ar.b_2((org.koin.core.scope.Scope) scope);
            Object rawBus = s.b(InsetsErrorHandler.classOf(s, "$this$single", definition, "it",
                RxBus.class), null, null);
            // The cast requires the resolved object to be an RxBus; any other type throws
            // ClassCastException.
            return new PaymentsStore((RxBus) rawBus);
        }
    }
}

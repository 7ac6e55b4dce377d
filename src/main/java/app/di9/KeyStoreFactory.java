/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for RxBus and BeneficiaryScreen, and builds a new
 * CachingTransactionRepository.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.tink.BeneficiaryScreen;
import app.tink.CachingTransactionRepository;

import app.common.bus.RxBus;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class KeyStoreFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 single = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // The receiver name here is "$this$single", where the other factories in this package pass
        // "$this$factory" or "$this$viewModel".
        final RxBus rxBus = (RxBus) single.b(InsetsErrorHandler.classOf(single, "$this$single", definitionParameters, "it", RxBus.class), null, null);
        final BeneficiaryScreen accountService = (BeneficiaryScreen) single.b(Reflection.getOrCreateKotlinClass(BeneficiaryScreen.class), null, null);
        return new CachingTransactionRepository(rxBus, accountService);
    }
}

/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for TinkRepository and AppVariant, and builds a new PaymentLookup.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.tink.TinkRepository;

import nb.common.config.AppVariant;

import payment.lookup.PaymentLookup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class ProgressFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 factory = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // A result that is not a TinkRepository fails this cast with ClassCastException before the
        // PaymentLookup is built.
        final TinkRepository repository = (TinkRepository) factory.b(InsetsErrorHandler.classOf(factory, "$this$factory", definitionParameters, "it", TinkRepository.class), null, null);
        final AppVariant appVariant = (AppVariant) factory.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        return new PaymentLookup(repository, appVariant);
    }
}

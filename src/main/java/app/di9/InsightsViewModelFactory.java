/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for FeatureFlags, AppVariant and TinkRepository, and builds a new
 * PisViewModel.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import nb.common.config.AppVariant;

import app.pis.PisViewModel;

import app.common.features.FeatureFlags;

import app.tink.TinkRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class InsightsViewModelFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 viewModel = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // Here FeatureFlags, not the repository, is the lookup routed through
        // InsetsErrorHandler.classOf with the definition parameters.
        final FeatureFlags featureFlags = (FeatureFlags) viewModel.b(InsetsErrorHandler.classOf(viewModel, "$this$viewModel", definitionParameters, "it", FeatureFlags.class), null, null);
        final AppVariant appVariant = (AppVariant) viewModel.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        final TinkRepository repository = (TinkRepository) viewModel.b(Reflection.getOrCreateKotlinClass(TinkRepository.class), null, null);
        return new PisViewModel(featureFlags, appVariant, repository);
    }
}

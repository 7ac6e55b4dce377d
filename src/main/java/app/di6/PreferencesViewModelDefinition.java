/*
 * Koin view-model definition that creates a SavingsHintViewModel from three scope lookups: shared
 * preferences, the app variant and the savings repository, passed in that order.
 */
package app.di6;

import android.content.SharedPreferences;

import app.dispatch4.InsightsErrorHandler;

import app.prefs.SavingsHintViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

import savings.api.SavingsRepository;

public final class PreferencesViewModelDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        // Only this first lookup goes through the helper that is also handed the definition
        // parameters. The later lookups resolve by Kotlin class with null qualifier and null
        // parameters.
        SharedPreferences sharedPreferences = (SharedPreferences) scope.b(InsightsErrorHandler.classOf(scope, "$this$viewModel", parametersArgument, "it", SharedPreferences.class), null, null);
        AppVariant appVariant = (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        return new SavingsHintViewModel(sharedPreferences, appVariant, (SavingsRepository) scope.b(Reflection.getOrCreateKotlinClass(SavingsRepository.class), null, null));
    }
}

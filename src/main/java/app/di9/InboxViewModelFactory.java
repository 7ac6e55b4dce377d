/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for TinkRepository, AuthErrorChecker and SavedStateHandle, and builds a
 * new ProviderViewModel from them.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.tink.TinkRepository;

import app.consent4.AuthErrorChecker;

import androidx.lifecycle.SavedStateHandle;

import app.tink.credential.ProviderViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class InboxViewModelFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 viewModel = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // The "$this$viewModel" receiver name and definitionParameters reach only this lookup,
        // through InsetsErrorHandler.classOf; the later two pass a plain KClass from Reflection.
        final TinkRepository repository = (TinkRepository) viewModel.b(InsetsErrorHandler.classOf(viewModel, "$this$viewModel", definitionParameters, "it", TinkRepository.class), null, null);
        final AuthErrorChecker authChecker = (AuthErrorChecker) viewModel.b(Reflection.getOrCreateKotlinClass(AuthErrorChecker.class), null, null);
        final SavedStateHandle savedHandle = (SavedStateHandle) viewModel.b(Reflection.getOrCreateKotlinClass(SavedStateHandle.class), null, null);
        // The arguments follow the ProviderViewModel constructor order: repository, auth checker,
        // then the SavedStateHandle.
        return new ProviderViewModel(repository, authChecker, savedHandle);
    }
}

/*
 * Creates an FtdViewModel from a Koin scope. Its sole AccountRepository argument is fetched
 * through Ar.b_2, using the class from DefinitionChecks.checkedKotlinClass with labels
 * "$this$viewModel" and "it".
 */
package app.di.modules2;

import app.account.AccountRepository;
import app.ftd.FtdViewModel;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;

public final class DetailViewModel implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new FtdViewModel((AccountRepository) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$viewModel", parameters, "it", AccountRepository.class), null, null));
    }
}

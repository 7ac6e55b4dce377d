/*
 * Creates an AccountDetailsViewModel from a Koin scope. Its only argument, a DataSource, is
 * fetched through Ar.b_2 with the class from DefinitionChecks.checkedKotlinClass and labels
 * "$this$viewModel" and "it".
 */
package app.di.modules2;

import app.account.DataSource;

import account.AccountDetailsViewModel;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;

public final class UserViewModel implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new AccountDetailsViewModel((DataSource) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$viewModel", parameters, "it", DataSource.class), null, null));
    }
}

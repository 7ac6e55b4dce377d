/*
 * Creates an AccountContentViewModel from a Koin scope wrapped in Ar.b_2. The DataSource
 * argument's class comes from DefinitionChecks.checkedKotlinClass with the parameters and labels
 * "$this$viewModel" and "it", while UserAuthorisationPermissions is looked up by its plain Kotlin
 * class.
 */
package app.di.modules2;

import app.account.DataSource;
import permissions.UserAuthorisationPermissions;

import account.AccountContentViewModel;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ScreenViewModel implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new AccountContentViewModel((DataSource) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$viewModel", parameters, "it", DataSource.class), null, null), (UserAuthorisationPermissions) scope.b(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null));
    }
}

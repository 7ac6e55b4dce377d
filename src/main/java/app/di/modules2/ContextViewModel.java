/*
 * Creates an AccountLoadViewModel from a Koin scope wrapped in Ar.b_2. The Context argument's
 * class comes from DefinitionChecks.checkedKotlinClass with labels "$this$viewModel" and "it", and
 * DataSource is looked up by its plain Kotlin class.
 */
package app.di.modules2;

import android.content.Context;

import app.account.DataSource;

import account.AccountLoadViewModel;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ContextViewModel implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new AccountLoadViewModel((Context) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$viewModel", parameters, "it", Context.class), null, null), (DataSource) scope.b(Reflection.getOrCreateKotlinClass(DataSource.class), null, null));
    }
}

package app.di.modules2;

import app.account.DataSource;
import app.accounts.AccountCategoryProvider;
import app.common.bus.RxBus;

import bank.transactions.TransactionCache;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Returns a new AccountCategoryProvider (the account module's BaseProductPresenter) on every call.
 * DataSource goes through DefinitionChecks with the parameters; the other two are resolved by Kotlin
 * class alone, in constructor order.
 */
public final class AccountCategoryFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new AccountCategoryProvider((DataSource) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$factory", parameters, "it", DataSource.class), null, null), (TransactionCache) scope.b(Reflection.getOrCreateKotlinClass(TransactionCache.class), null, null), (RxBus) scope.b(Reflection.getOrCreateKotlinClass(RxBus.class), null, null));
    }
}

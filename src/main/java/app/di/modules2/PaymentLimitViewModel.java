package app.di.modules2;

import account.MonthlyPaymentLimitViewModel;
import app.account.AccountRepository;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

/**
 * Returns a new MonthlyPaymentLimitViewModel on every call. AccountRepository goes through
 * DefinitionChecks with the parameters; AppVariant is resolved by Kotlin class alone.
 */
public final class PaymentLimitViewModel implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new MonthlyPaymentLimitViewModel((AccountRepository) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$viewModel", parameters, "it", AccountRepository.class), null, null), (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null));
    }
}

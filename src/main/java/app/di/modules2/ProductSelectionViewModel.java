package app.di.modules2;

import account.ProductViewModel;
import app.product.ProductService;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

/**
 * Returns a new ProductViewModel on every call. ProductService goes through DefinitionChecks
 * with the parameters; AppVariant is resolved by Kotlin class alone.
 */
public final class ProductSelectionViewModel implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new ProductViewModel((ProductService) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$viewModel", parameters, "it", ProductService.class), null, null), (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null));
    }
}

/*
 * Builds a ProductsViewModel from six scope lookups. ProductServiceHolder goes through
 * DefinitionChecks with the parameters object, and the other five are resolved by class alone.
 */
package app.factories2;

import app.coroutines.ProductsViewModel;
import app.definitions.DefinitionChecks;
import app.home.content.ProductType;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import notifications5.TinkDataConfig;

import timeline.LoanServicesFilter;

import usecase.subcategory.ProductServiceHolder;

public final class ViewModelFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      // Both List arguments come from the same unqualified List lookup, so any change to what the
      // scope returns for List affects both constructor arguments.
      return new ProductsViewModel(
              (ProductServiceHolder) scope.b(DefinitionChecks.checkedClass(scope, "$this$viewModel", parametersObject, "it", ProductServiceHolder.class), null, null),
              (LoanServicesFilter) scope.b(Reflection.getOrCreateKotlinClass(LoanServicesFilter.class), null, null),
              (TinkDataConfig) scope.b(Reflection.getOrCreateKotlinClass(TinkDataConfig.class), null, null),
              (ProductType) scope.b(Reflection.getOrCreateKotlinClass(ProductType.class), null, null),
              (List) scope.b(Reflection.getOrCreateKotlinClass(List.class), null, null),
              (List) scope.b(Reflection.getOrCreateKotlinClass(List.class), null, null));
  }
}

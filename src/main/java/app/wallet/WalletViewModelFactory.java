/*
 * Builds a ServiceViewModel from a TokenSource. The TokenSource is resolved through
 * DefinitionChecks with the view-model receiver label and the parameters object.
 */
package app.wallet;

import app.definitions.DefinitionChecks;
import app.viewmodel.ServiceViewModel;

import fintech.bridge.TokenSource;

import kotlin.jvm.functions.Function2;

public final class WalletViewModelFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      return new ServiceViewModel((TokenSource) scope.b(DefinitionChecks.checkedClass(scope, "$this$viewModel", parametersObject, "it", TokenSource.class), null, null));
  }
}

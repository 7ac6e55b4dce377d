/*
 * Builds a TokenHolder on each call. RxBus is resolved through DefinitionChecks under the scoped
 * receiver label with the parameters object, and TokenManager comes by class lookup.
 */
package app.wallet;

import app.common.bus.RxBus;
import app.definitions.DefinitionChecks;
import app.fintech.bridge.TokenManager;

import fintech.bridge.TokenHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class WalletScopedFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      return new TokenHolder((RxBus) scope.b(DefinitionChecks.checkedClass(scope, "$this$scoped", parametersObject, "it", RxBus.class), null, null), (TokenManager) scope.b(Reflection.getOrCreateKotlinClass(TokenManager.class), null, null));
  }
}

/*
 * Builds a BridgeConfig on each call. AppVariant comes through DefinitionChecks with the
 * parameters object, while Context and TokenManager come by class lookup. BridgeConfig is also the
 * type WalletConfigFactory looks up for its controller.
 */
package app.wallet;

import android.content.Context;

import app.definitions.DefinitionChecks;
import app.fintech.bridge.TokenManager;

import nb.common.config.AppVariant;

import fintech.bridge.BridgeConfig;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class WalletHandlerFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      return new BridgeConfig((AppVariant) scope.b(DefinitionChecks.checkedClass(scope, "$this$factory", parametersObject, "it", AppVariant.class), null, null), (Context) scope.b(Reflection.getOrCreateKotlinClass(Context.class), null, null), (TokenManager) scope.b(Reflection.getOrCreateKotlinClass(TokenManager.class), null, null));
  }
}

package app.wallet;

import app.definitions.DefinitionChecks;

import fintech.bridge.BridgeApi;
import fintech.bridge.BridgeConfig;
import fintech.bridge.CytezoController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class WalletConfigFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      // Builds a new CytezoController on every call. BridgeApi comes through DefinitionChecks with
      // the parameters; BridgeConfig comes by class lookup alone.
      return new CytezoController((BridgeApi) scope.b(DefinitionChecks.checkedClass(scope, "$this$factory", parametersObject, "it", BridgeApi.class), null, null), (BridgeConfig) scope.b(Reflection.getOrCreateKotlinClass(BridgeConfig.class), null, null));
  }
}

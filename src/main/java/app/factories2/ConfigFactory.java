/*
 * Builds a new TinkDataConfig on each call. ConsentDependencies is resolved through
 * DefinitionChecks together with the parameters object. AppVariant comes from a plain class lookup
 * with no qualifier or parameters.
 */
package app.factories2;

import app.consent4.ConsentDependencies;
import app.definitions.DefinitionChecks;

import nb.common.config.AppVariant;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import notifications5.TinkDataConfig;

public final class ConfigFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      return new TinkDataConfig((ConsentDependencies) scope.b(DefinitionChecks.checkedClass(scope, "$this$factory", parametersObject, "it", ConsentDependencies.class), null, null), (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null));
  }
}

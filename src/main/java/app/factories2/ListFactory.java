/*
 * Builds a new NotificationItemsBuilder on each call. Its only dependency, FeatureFlags, is
 * resolved through DefinitionChecks together with the parameters object.
 */
package app.factories2;

import app.common.features.FeatureFlags;
import app.definitions.DefinitionChecks;
import app.flow.NotificationItemsBuilder;

import kotlin.jvm.functions.Function2;

public final class ListFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      return new NotificationItemsBuilder((FeatureFlags) scope.b(DefinitionChecks.checkedClass(scope, "$this$factory", parametersObject, "it", FeatureFlags.class), null, null));
  }
}

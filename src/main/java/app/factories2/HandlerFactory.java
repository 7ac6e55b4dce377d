package app.factories2;

import app.common.features.FeatureFlags;
import app.definitions.DefinitionChecks;
import homescreen.ProductWidgetProvider;

import nb.common.config.AppVariant;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import permissions.UserAuthorisationPermissions;

import savings.unsupported.DeeplinkNavigator;

/**
 * Builds a new ProductWidgetProvider (the home screen's product widgets) on every call.
 */
public final class HandlerFactory implements Function2 {
  @Override
  public final Object invoke(Object scopeObject, Object parametersObject) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeObject);
      // Arguments follow ProductWidgetProvider's constructor order: AppVariant, FeatureFlags,
      // UserAuthorisationPermissions, DeeplinkNavigator. Only the first lookup receives the
      // parameters object.
      return new ProductWidgetProvider((AppVariant) scope.b(DefinitionChecks.checkedClass(scope, "$this$factory", parametersObject, "it", AppVariant.class), null, null), (FeatureFlags) scope.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (UserAuthorisationPermissions) scope.b(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null), (DeeplinkNavigator) scope.b(Reflection.getOrCreateKotlinClass(DeeplinkNavigator.class), null, null));
  }
}

/*
 * Koin view model definition that builds a CallViewModel from four scope lookups. AnalyticsTracker
 * is keyed through InsetsErrorHandler.classOf with the definition's parameters.
 * UserAuthorisationPermissions, CardActionHandler and AppVariant are each found by Kotlin class
 * with no qualifier. All four are fetched before the casts.
 */
package app.payment.di;

import org.koin.core.scope.Scope;
import app.calls.CallViewModel;
import org.koin.core.parameter.ParametersHolder;
import app.dispatch4.InsetsErrorHandler;
import app.altetec.AnalyticsTracker;
import meetings.contract.CardActionHandler;
import nb.common.config.AppVariant;
import permissions.UserAuthorisationPermissions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope viewModel = (Scope) obj;
        // Lookups run in this order, and if any definition is missing scope.get throws, so no view
        // model is built.
        Object tracker = viewModel.get(InsetsErrorHandler.classOf(viewModel, "$this$viewModel", (ParametersHolder) obj2, "it", AnalyticsTracker.class), null, null);
        Object permissions = viewModel.get(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
        Object cardActionHandler = viewModel.get(Reflection.getOrCreateKotlinClass(CardActionHandler.class), null, null);
        AppVariant appVariant = (AppVariant) viewModel.get(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        CardActionHandler handler = (CardActionHandler) cardActionHandler;
        UserAuthorisationPermissions userAuthorisationPermissions = (UserAuthorisationPermissions) permissions;
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) tracker;
        // Constructor order differs from lookup order: permissions, tracker, variant, then
        // handler.
        return new CallViewModel(userAuthorisationPermissions, analyticsTracker, appVariant, handler);
    }
}

/*
 * Koin single definition that creates the QuickActionHandler from a deeplink navigator, a browser
 * launcher, a navigator and a clipboard helper resolved from the scope.
 */
package app.di6;

import app.browser.BrowserLauncher;

import app.clipboard.ClipboardHelper;

import app.dispatch4.InsightsErrorHandler;

import app.flow2.Navigator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import savings.unsupported.DeeplinkNavigator;

public final class ScreenPresenterDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        // Only the deeplink navigator goes through the helper given the definition parameters. The
        // other three resolve by class inline in the constructor call, evaluated left to right.
        DeeplinkNavigator deeplinkNavigator = (DeeplinkNavigator) scope.b(InsightsErrorHandler.classOf(scope, "$this$single", parametersArgument, "it", DeeplinkNavigator.class), null, null);
        return new QuickActionHandler(deeplinkNavigator, (BrowserLauncher) scope.b(Reflection.getOrCreateKotlinClass(BrowserLauncher.class), null, null), (Navigator) scope.b(Reflection.getOrCreateKotlinClass(Navigator.class), null, null), (ClipboardHelper) scope.b(Reflection.getOrCreateKotlinClass(ClipboardHelper.class), null, null));
    }
}

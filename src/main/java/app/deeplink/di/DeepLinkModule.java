/*
 * Koin definitions in which each nested factory takes a Scope and a ParametersHolder, resolves its
 * dependencies from the scope and builds one object. The first lookup in each factory goes through
 * KoinArgs.checkedKClass with a receiver label and the parameters holder. The remaining lookups
 * use the plain Kotlin class. Each scope.get must find a definition, or building the object fails.
 * The module field is created by createModule from SwitchFunction with kind 0.
 */
package app.deeplink.di;

import org.koin.core.scope.Scope;

import app.advisors.ui.AdvisorSearchProvider;
import meetings.contract.CardActionHandler;
import app.chat2.MessageRepository;
import app.common.features.FeatureFlags;
import app.compose.util.ComposeUtilsKt;
import app.di.util.KoinArgs;
import app.registry2.FactoryRegistry;
import app.altetec.AnalyticsTracker;

import call.viewmodel.CallViewModel;

import org.koin.core.parameter.ParametersHolder;

import nb.common.config.AppVariant;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import permissions.UserAuthorisationPermissions;

public final class DeepLinkModule {
    /**
     * The cast lets createModule accept SwitchFunction as its one-argument configuration function.
     */
    public static final FactoryRegistry module = ComposeUtilsKt.createModule((kotlin.jvm.functions.Function1) new SwitchFunction(0));

    /**
     * Builds a SupportNavigator from five scope lookups, passed to the constructor in the same
     * order they are resolved.
     */
    public static final class EinvoiceServiceFactory implements Function2 {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            Scope scope = (Scope) obj;
            // obj2 must be a ParametersHolder, or the cast throws ClassCastException before any
            // lookup runs. The label passed here is "$this$single".
            Object featureFlags = scope.get(KoinArgs.checkedKClass(scope, "$this$single", (ParametersHolder) obj2, "it", FeatureFlags.class), null, null);
            Object appVariant = scope.get(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
            Object authPermissions = scope.get(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
            Object cardActionHandler = scope.get(Reflection.getOrCreateKotlinClass(CardActionHandler.class), null, null);
            MessageRepository messageRepository = (MessageRepository) scope.get(Reflection.getOrCreateKotlinClass(MessageRepository.class), null, null);
            return new SupportNavigator((FeatureFlags) featureFlags, (AppVariant) appVariant, (UserAuthorisationPermissions) authPermissions, (CardActionHandler) cardActionHandler, messageRepository);
        }
    }

    /**
     * Builds an AdvisorSearchProvider. The lookups run handler, variant, tracker, permissions, but
     * the constructor takes them in reverse: permissions, tracker, variant, handler.
     */
    public static final class DetailServiceFactory implements Function2 {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            Scope scope = (Scope) obj;
            Object cardActionHandler = scope.get(KoinArgs.checkedKClass(scope, "$this$single", (ParametersHolder) obj2, "it", CardActionHandler.class), null, null);
            Object appVariant = scope.get(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
            Object analyticsTracker = scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);
            UserAuthorisationPermissions authPermissions = (UserAuthorisationPermissions) scope.get(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
            return new AdvisorSearchProvider(authPermissions, (AnalyticsTracker) analyticsTracker, (AppVariant) appVariant, (CardActionHandler) cardActionHandler);
        }
    }

    /**
     * Builds a CallViewModel. Unlike the other two factories, its first lookup passes the
     * "$this$viewModel" label to checkedKClass.
     */
    public static final class ViewModelFactory implements Function2 {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            Scope scope = (Scope) obj;
            Object authPermissions = scope.get(KoinArgs.checkedKClass(scope, "$this$viewModel", (ParametersHolder) obj2, "it", UserAuthorisationPermissions.class), null, null);
            Object cardActionHandler = scope.get(Reflection.getOrCreateKotlinClass(CardActionHandler.class), null, null);
            AppVariant appVariant = (AppVariant) scope.get(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
            return new CallViewModel((UserAuthorisationPermissions) authPermissions, (CardActionHandler) cardActionHandler, appVariant);
        }
    }
}

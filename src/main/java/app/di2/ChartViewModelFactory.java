/*
 * Koin definition function that receives the Scope and the ParametersHolder as its two arguments
 * and builds a new TimelineUrlResolver on each call. It resolves a ThreadApi, a UrlBuilder, an
 * AppVariant and FeatureFlags from the scope. The ThreadApi key comes from
 * InsetsErrorHandler.classOf, given the scope, the parameters and ThreadApi.class, while the other
 * three are looked up by Kotlin class with no qualifier or parameters.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.common.features.FeatureFlags;
import app.dispatch4.InsetsErrorHandler;
import app.session2.UrlBuilder;
import app.subjecttoken.ThreadApi;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import nb.common.config.AppVariant;
import timeline.TimelineUrlResolver;

public final class ChartViewModelFactory implements Function2 {

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Scope scope = (Scope) arg0;

        Object threadApi = scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) arg1, "it",
                ThreadApi.class), null, null);
        Object urlBuilder = scope.get(Reflection.getOrCreateKotlinClass(UrlBuilder.class), null, null);
        Object appVariant = scope.get(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        FeatureFlags featureFlags = (FeatureFlags) scope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class),
                null, null);
        // The casts come only after all four lookups, so a lookup that returns another type fails
        // here with ClassCastException.
        AppVariant variant = (AppVariant) appVariant;
        UrlBuilder builder = (UrlBuilder) urlBuilder;
        ThreadApi api = (ThreadApi) threadApi;

        return new TimelineUrlResolver(api, builder, variant, featureFlags);
    }
}

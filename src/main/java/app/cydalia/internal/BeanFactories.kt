/*
 * Supplies two-argument functions selected by kind. Most are Koin bean definitions that take a
 * Scope and a ParametersHolder and build a repository, view model or handler; the rest are a
 * comparator, a Compose entry point and a no-op. In the definition branches the ParametersHolder
 * is cast but never read, and each constructor argument is resolved from the scope by its
 * parameter type. FeatureInitializer registers kind 2 as the VersionCheckViewModel factory.
 */
package app.cydalia.internal

import androidx.compose.runtime.Composer
import compose.util.ComposeUtils
import app.biometric.ui.BiometricEnrollScreen
import androidx.compose.runtime.Composable
import app.common.features.ExpandableState
import nb.common.analytics.AnalyticsIdProvider
import nb.common.networking.rest.AuthenticatingRetrofit
import app.scanner2.NotificationConsentHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import app.pelrivan.PaymentApi
import app.pelrivan.PaymentRepositoryImpl
import app.pfm.data.PfmApi
import app.pfm.data.PfmBudgetRepository
import retrofit2.Retrofit
import session.SessionManager
import app.serviceinfo.VersionCheckViewModel

class BeanFactories(@Suppress("UNUSED_PARAMETER") marker: Byte, @JvmField val kind: Int) : Function2<Any?, Any?, Any> {

    /**
     * Lets callers omit the marker byte, which is not stored.
     */
    constructor(kind: Int) : this(0.toByte(), kind)

    override
    operator fun invoke(p1: Any?, p2: Any?): Any { when (kind) {
    0 -> {
        p1 as Boolean
        p2 as String?
        return Unit
    }
    1 -> {
        val l: ExpandableState = p1 as ExpandableState
        val r: ExpandableState = p2 as ExpandableState
        // Orders by descending priority ordinal: l at ordinal 0 and r at ordinal 2 give 2, so r
        // sorts ahead of l.
        return r.priority.ordinal - l.priority.ordinal
    }
    2 -> {
        val resolver: Scope = p1 as Scope
        p2 as ParametersHolder
        return VersionCheckViewModel(resolver.get(), resolver.get(), resolver.get(), resolver.get())
    }
    3 -> {
        val resolver: Scope = p1 as Scope
        p2 as ParametersHolder
        // Both Retrofit lookups go through KoinJavaComponent with qualifier(true), not through the
        // passed scope. getOrNull leaves its argument null when no such bean is defined.
        return PaymentRepositoryImpl(resolver.get(), resolver.get(),
        KoinJavaComponent.get<Retrofit>(Retrofit::class.java, AuthenticatingRetrofit.qualifier(true)).create(PaymentApi::class.java),
        resolver.get(), resolver.get(), resolver.get(), resolver.get(),
        KoinJavaComponent.get(Retrofit::class.java, AuthenticatingRetrofit.qualifier(true)),
        resolver.getOrNull(), resolver.get())
    }
    4 -> {
        val resolver: Scope = p1 as Scope
        p2 as ParametersHolder
        val qualifier = AuthenticatingRetrofit.defaultQualifier()
        // Here the Retrofit comes from the scope under the default qualifier, unlike kind 3.
        return PfmBudgetRepository(resolver.get<Retrofit>(qualifier).create(PfmApi::class.java),
        resolver.get(), resolver.get())
    }
    5 -> {
        val composer: Composer = p1 as Composer
        p2 as Int
        // The passed Int is ignored; the screen always gets the flags from updateChangedFlags(1).
        val content: @Composable () -> Unit = { BiometricEnrollScreen() }
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
        return Unit
    }
    6 -> {
        val resolver: Scope = p1 as Scope
        p2 as ParametersHolder
        return NotificationConsentHandler(resolver.get(), resolver.get(), resolver.get(), resolver.get(),
        resolver.get(), resolver.get())
    }
    else -> {
        val resolver: Scope = p1 as Scope
        p2 as ParametersHolder
        // Fails with ClassCastException if the SessionManager bean does not implement
        // AnalyticsIdProvider.
        return resolver.get<SessionManager>() as AnalyticsIdProvider
    } } }
}

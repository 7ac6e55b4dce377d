package app.async2

import app.solo.migration.OnboardingServiceStatus
import app.coroutine.G_2
import app.coroutine.X_2
import app.coroutine.z_2
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * owner and action hold one of two pairs: a manager with an S8.h_2 source, used by a(), or a
 * CoroutineContext with a function, used by launch(). Casts throw if the pair doesn't match.
 */
class OnboardingSource private constructor(val owner: Any, val action: Any) :
    F8.p_2<OnboardingServiceStatus> {

    constructor(manager: OnboardingManager, source: S8.h_2<OnboardingServiceStatus>) : this(manager as Any, source as Any)

    constructor(context: CoroutineContext, function: Function2<*, *, *>) : this(context as Any, function as Any)

    override fun a(emitter: S8.b_2.a_2<OnboardingServiceStatus>) {
        val subscription = (owner as OnboardingManager).subscription
        // If a bus event has cleared the subscription, the emitter gets a "cancelled" error and
        // nothing starts.
        if (subscription == null) {
            emitter.c(Exception("cancelled"))
            return
        }
        val success = OnboardingManager.ResultConsumer<Any>(emitter)
        val error = OnboardingManager.ErrorConsumer<Any>(emitter)
        subscription.b((action as S8.h_2<OnboardingServiceStatus>).l(success, error))
    }

    fun launch(emitter: N8.c_2.a_2) {
        val newContext = z_2.a(EmptyCoroutineContext, owner as CoroutineContext, true)
        val coroutineDefault = X_2.a
        var contextWithDispatcher = newContext
        // The default dispatcher is added only when the context is not X_2.a and has no
        // interceptor of its own.
        if (newContext != coroutineDefault && newContext.get(ContinuationInterceptor.Key) == null) {
            contextWithDispatcher = newContext.plus(coroutineDefault)
        }
        val coroutine: g9.a_2<Unit> = o9.e_2(contextWithDispatcher, emitter)
        val onCancel = o9.d_2(coroutine)
        J8.a_2.g(emitter, G8.d_2(1, onCancel))
        coroutine.r0(G_2.DEFAULT, coroutine, action as Function2<Any?, Any?, Any?>)
    }
}

package app.async2

import app.solo.migration.OnboardingServiceStatus
import io.reactivex.rxjava3.core.CompletableEmitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.rxCompletable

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

    /**
     * Runs the suspending function in the context as a Completable (kotlinx rxCompletable: the
     * default dispatcher is added when the context has no interceptor) and forwards its end to
     * the emitter; disposing the emitter cancels the coroutine.
     */
    fun launch(emitter: CompletableEmitter) {
        @Suppress("UNCHECKED_CAST")
        val block = action as suspend CoroutineScope.() -> Unit
        val disposable = rxCompletable(owner as CoroutineContext, block)
            .subscribe({ emitter.onComplete() }, { error -> emitter.tryOnError(error) })
        emitter.setDisposable(disposable)
    }
}

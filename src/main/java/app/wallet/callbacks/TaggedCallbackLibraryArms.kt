// Members of app.wallet.callbacks.TaggedCallback merged in by R8 from kotlinx-coroutines-rx3 (the CompletableObserver of
// Completable.await: onSubscribe ties the subscription to the continuation's cancellation, onComplete resumes it with Unit,
// onError with the failure), moved out verbatim because they compile only inside that library. TaggedCallback implemented
// CompletionObserver for them; no app code subscribes a TaggedCallback as an observer.
package app.wallet.callbacks

import app.config.filters.PaymentActionFilter
import kotlinx.coroutines.CancellableContinuation
import app.reactive.CompletionObserver
import app.subscription.Subscription

@Suppress("UNCHECKED_CAST")
class TaggedCallbackLibraryArms(val kind: Int, val target: Any) : CompletionObserver {
    /**
     * Completion resumes the continuation with success, and onError resumes it with the failure.
     */
    override fun onComplete() {
        (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
    }

    /**
     * If the continuation is cancelled, a kind-4 PaymentActionFilter wrapping the subscription is
     * invoked.
     */
    override fun onSubscribe(subscription: Subscription) {
        (target as CancellableContinuation<*>).invokeOnCancellation(PaymentActionFilter(4, subscription))
    }

    override fun onError(p1: Throwable) {
        (target as CancellableContinuation<Unit>).resumeWith(Result.failure(p1))
    }
}

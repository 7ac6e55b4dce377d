package app.profile

import app.rx.schedulers.SchedulerInstance
import func.throwing.ThrowingFunction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/** Each item mapped by [mapper] on the computation scheduler, its errors handed to [onError]. */
internal fun <T : Any, R : Any> Observable<T>.withCallbacks(
    mapper: ThrowingFunction<T, R>,
    onError: Consumer<Throwable>,
    schedulers: SchedulerInstance,
): Observable<R> = map { mapper.apply(it) }.doOnError(onError).subscribeOn(schedulers.computation)

/** Completes once the items are all through. */
internal fun Observable<*>.toCompletion(): Completable = ignoreElements()

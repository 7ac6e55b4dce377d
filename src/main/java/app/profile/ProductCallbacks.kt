package app.profile

import app.product2.TinkProduct
import app.rx.schedulers.SchedulerInstance
import func.throwing.ThrowingFunction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Products of a filtered product stream mapped by [mapper] (e.g. to their credentials ids) on the
 * computation scheduler, with failures handed to [errors] (SwitchableAction kind 1).
 */
class ProductCallbacks(
    private val products: Observable<TinkProduct>,
    private val mapper: ThrowingFunction<TinkProduct, Any>,
    private val errors: Consumer<Throwable>,
    private val schedulers: SchedulerInstance,
) {

    /** The mapped values, one per product. */
    fun values(): Observable<Any> = products.observeOn(schedulers.computation).map { mapper.apply(it) }

    /** Completes once every product was mapped; a failure goes to the error consumer and completes too. */
    fun toCompletion(): Completable =
        values().ignoreElements().doOnError { errors.accept(it) }.onErrorComplete()
}

/** See [ProductCallbacks]. */
fun Observable<TinkProduct>.withCallbacks(
    mapper: ThrowingFunction<TinkProduct, Any>,
    errors: Consumer<Throwable>,
    schedulers: SchedulerInstance,
): ProductCallbacks = ProductCallbacks(this, mapper, errors, schedulers)

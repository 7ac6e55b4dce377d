package streams

import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

/** A stream of values that the search screens collect: kotlinx Flow under the name its callers import. */
typealias DataStream<T> = Flow<T>

/** This Flowable as a [DataStream]; collecting it subscribes, cancelling the collection disposes. */
fun <T : Any> Flowable<T>.toDataStream(): DataStream<T> = asFlow()

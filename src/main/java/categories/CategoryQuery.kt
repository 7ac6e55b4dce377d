package categories

import io.reactivex.rxjava3.core.Maybe

/**
 * The lookup of a transaction's category code: RxJava's Maybe, which yields the code, or nothing
 * when no category matches.
 */
typealias CategoryQuery<T> = Maybe<T>

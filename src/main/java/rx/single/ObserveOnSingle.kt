package rx.single

/** A Single that hands its result to a scheduler: see [S8.ObserveOnSingle]. */
typealias ObserveOnSingle<T> = S8.ObserveOnSingle<T>

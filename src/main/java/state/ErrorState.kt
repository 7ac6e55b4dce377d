package state

/** A failed load with its error, under the name its callers use; see [resource.ErrorState]. */
typealias ErrorState<T, E> = resource.ErrorState<T, E>

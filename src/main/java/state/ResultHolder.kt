package state

/** A loaded value, under the name its callers use; see [resource.DataResource]. */
typealias ResultHolder<T, E> = resource.DataResource<T, E>

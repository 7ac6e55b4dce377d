package resource

/** A loaded value under another name: see [DataResource]. */
typealias ResultHolder<T, E> = DataResource<T, E>

package state

import resource.Resource

/** A load in progress: neither a value nor an error yet. */
class LoadingState<T, E> : Resource<T, E>() {

    override fun equals(other: Any?): Boolean = other is LoadingState<*, *>

    override fun hashCode(): Int = LoadingState::class.hashCode()

    override fun toString() = "LoadingState"
}
